/*
 * Describes one menu as fixed-capacity arrays for icons, text items, check marks, boxes and
 * triggers, each group paired with a count field, plus a menu ID. The constructor sets every count
 * and the ID to zero and fills every array slot with 0xff.
 */
package flash;

public class MenuStruct
{

  /**
   * These capacities size the arrays below and bound the constructor's loops, so changing one
   * resizes its group's arrays and how many slots are reset.
   */
  public static final int MAX_ICONS = 14;
  public static final int MAX_TEXT = 11;
  public static final int MAX_CHECK = 11;
  public static final int MAX_BOX = 12;
  public static final int MAX_TRIGGER = 17;
  public static final int MENU_BYTES = 364;

  public int numIcons;
  /**
   * X coordinates are stored as short, while Y coordinates and the other per-item fields are int.
   */
  public short posIconsX[] = new short[MAX_ICONS];
  public int posIconsY[] = new int[MAX_ICONS];
  public int indexIcons[] = new int[MAX_ICONS];
  public int numText;
  public short posTextX[] = new short[MAX_TEXT];
  public int posTextY[] = new int[MAX_TEXT];
  public short ptrText[] = new short[MAX_TEXT];
  public int typeText[] = new int[MAX_TEXT];
  public int numCheck;
  public short posCheckX[] = new short[MAX_CHECK];
  public int posCheckY[] = new int[MAX_CHECK];
  public int numBoxes;
  public short posBoxesStartX[] = new short[MAX_BOX];
  public int posBoxesStartY[] = new int[MAX_BOX];
  public short posBoxesEndX[] = new short[MAX_BOX];
  public int posBoxesEndY[] = new int[MAX_BOX];
  public int typeBox[] = new int[MAX_BOX];
  public int numTrigger;
  public short pointsTriggerX[] = new short[MAX_TRIGGER];
  public int pointsTriggerY[] = new int[MAX_TRIGGER];
  public int deltaTriggerX[] = new int[MAX_TRIGGER];
  public int deltaTriggerY[] = new int[MAX_TRIGGER];
  public int nextMenu[] = new int[MAX_TRIGGER];
  public int event[] = new int[MAX_TRIGGER];
  public int menuID;

  public MenuStruct()
  {
    this.numIcons = 0;
    for(int k=0;k<MAX_ICONS;k++)
    {
      // (short)0xff stores 255, not -1, because 255 fits in a short's positive range, so short and
      // int slots both start at 255.
      this.posIconsX[k] = (short)0xff;
      this.posIconsY[k] = 0xff;
    }
    this.numText = 0;
    for(int k=0;k<MAX_TEXT;k++)
    {
      this.posTextX[k] = (short)0xff;
      this.posTextY[k] = 0xff;
      this.ptrText[k] = (short)0xff;
      this.typeText[k] = 0xff;
    }
    this.numCheck = 0;
    for(int k=0;k<MAX_CHECK;k++)
    {
      this.posCheckX[k] = (short)0xff;
      this.posCheckY[k] = 0xff;
    }
    this.numBoxes = 0;
    for(int k=0;k<MAX_BOX;k++)
    {
      this.posBoxesStartX[k] = (short)0xff;
      this.posBoxesStartY[k] = 0xff;
      this.posBoxesEndX[k] = (short)0xff;
      this.posBoxesEndY[k] = 0xff;
      this.typeBox[k] = 0xff;
    }
    this.numTrigger = 0;
    for(int k=0;k<MAX_TRIGGER;k++)
    {
      this.pointsTriggerX[k] = (short)0xff;
      this.pointsTriggerY[k] = 0xff;
      this.deltaTriggerX[k] = 0xff;
      this.deltaTriggerY[k] = 0xff;
      this.nextMenu[k] = 0xff;
      this.event[k] = 0xff;
    }
    this.menuID = 0;
  }

}

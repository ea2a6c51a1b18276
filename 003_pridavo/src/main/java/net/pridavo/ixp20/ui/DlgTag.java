/*
 * A modal dialog that edits one slot in a tag holder's tag array. The constructor builds the
 * components first, then `myInit` fills them from the existing tag, or from the template holder's
 * first tag when the slot is empty, and loads the access group and reader combos. Start and expiry
 * are kept in `startDate` and `expiryDate` as seconds and changed by the two calendar buttons. The
 * OK action checks the code, rejects codes already in use, writes a new tag into the slot and
 * uploads the holder. The delete action clears the slot and reports back through `blDeleted`. The
 * static `LOGICAL_ADDRESS` is set by the read action and used by later dialogs to preselect the
 * same reader.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.pridavo.exception.InvalidAddressException;
import net.pridavo.ixp20.types.AccessGroup_86;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.Tag;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.util.ComboBoxItem;
import net.pridavo.ixp20.util.JCalendar;
import net.pridavo.ixp20.util.TagReader;
import net.pridavo.ixp20.util.Utils;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedTextDocument;
import net.pridavo.utility.hex.SuperLogicalAddress;
import net.pridavo.utility.ui.ixp220look.text.RequiredLimitedTextField;

public class DlgTag extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Shared by every instance: the read action sets it to the fixed prefix plus the reader's two
     * hex characters, and `myInit` compares it with each reader entry to preselect the reader used
     * last.
     */
    public static String LOGICAL_ADDRESS = null; 
    
    /**
     * Self reference so the anonymous delete action can hide this dialog.
     */
    private DlgTag dlgTag = null;
    private JPanel jContentPane = null;
    private JPanel pnlSouth = null;
    private JPanel pnlCenter = null;
    private JButton btnOK = null;
    private JLabel jLabel = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private JLabel jLabel3 = null;
    private JLabel lblStartDate = null;
    private JLabel lblEndDate = null;
    private JLabel jLabel4 = null;
    private RequiredLimitedTextField tfTagCode = null;
    private JComboBox comboAccessGroup = null;
    private JComboBox comboTagReader = null;
    private JCheckBox cbSuspendTag = null;
    private JButton btnEndDate = null;
    private JButton btnStartDate = null;
    private JButton btnRead = null;
    private JButton btnDelete = null;
    private TagHolder_87 tagHolder;
    /**
     * One formatter serves both date labels and the end date button, showing year, short month
     * name and day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd");
    /**
     * Index into `tagHolder.getTags()` for the slot being edited; it must be in range, because
     * both `myInit` and the OK and delete actions index the array with it.
     */
    private int tagIndex;
    /**
     * Start and expiry are held in seconds (milliseconds divided by 1000), and 0 means no date;
     * both go straight into the new tag's constructor on OK.
     */
    private long startDate = 0;
    private long expiryDate = 0;
    /**
     * Set only by the delete action, so the caller can tell after the dialog hides whether the
     * slot was deleted.
     */
    public boolean blDeleted = false;
    
    /**
     * `initialize` builds the components before `tagHolder` and `tagIndex` are assigned, so the
     * component getters must not read them at build time. `myInit` runs after both, because it
     * needs the data and the components.
     */
    public DlgTag(Frame frame, TagHolder_87 tagHolder, int tagIndex) {
        
        super(frame, true);
        initialize();
        this.tagHolder = tagHolder;
        this.tagIndex = tagIndex;
        
        myInit();
        this.setName(this.getClass().getName());
    }

    /**
     * Load order matters: the date fields are set before their labels, and the combos are filled
     * last, so the selection made inside the loops decides the shown access group and reader.
     */
    private void myInit(){

        try {

            int accessGroupNumber = 0;
            // An out-of-range index throws here and lands in the catch at the end, which leaves
            // the dialog only partly filled.
            TagHolder_87.Tag tag = tagHolder.getTags()[tagIndex];

            // A slot holding a real tag is shown for editing; anything else is treated as a new
            // tag filled with template defaults.
            if (tag != null && !tag.isNull()){

                tfTagCode.setText(tag.getTagCode().toString());
                startDate = tag.getStartDate();
                expiryDate = tag.getExpiryDate();
                // Any non-zero E bits value ticks the suspend box; the OK action writes back only
                // 1 or 0.
                cbSuspendTag.setSelected(tag.getEBits() != 0);
                accessGroupNumber = tag.getAccessGroup();

                AccessGroup_86 ag = AccessGroup_86.getAccessGroup(tag.getAccessGroup());
                if (ag != null && ag.getName() != null){
                    comboAccessGroup.setSelectedItem(ag.getName());
                }
                // OK starts enabled for an existing tag. A new slot waits until a code is typed or
                // read.
                btnOK.setEnabled(true);
            }
            else{

                tfTagCode.setText("");

                // For a new tag, the first tag of the template holder supplies the default access
                // group, start and expiry.
                TagHolder_87 th = TagHolder_87.getTagholder(TagHolder_87.TAGHOLDER_TEMPLATE);
                accessGroupNumber = th.getTags()[0].getAccessGroup();

                startDate = th.getTags()[0].getStartDate();
                expiryDate = th.getTags()[0].getExpiryDate();
                
                btnOK.setEnabled(false);
            }
            
            // `checkDate` gets the same formatter and holder for both labels; only the boolean
            // differs between the start and end label.
            lblStartDate.setText(Utils.checkDate(startDate, sdf, false, tagHolder));
            
            // At level 1 a missing expiry defaults to the end of today. For example, a value d in
            // milliseconds at 23:59:59 is stored as d/1000 seconds, while the label shows today's
            // date taken from the midnight value.
            if (tagHolder.getLevel() == 1 && expiryDate == 0){
            	long d = Utils.getTodayAsLongHrsMinSecSetTo235959();
            	expiryDate = (d/ 1000);
            	lblEndDate.setText(sdf.format(new Date(Utils.getTodayAsLongHrsMinSecSetToZero())));
            }
            else
            	lblEndDate.setText(Utils.checkDate(expiryDate, sdf, true, tagHolder));

            // Items are added in the order `getAllGroups(false)` returns them, so combo index i
            // matches vector index i. The OK action depends on this when it maps the selected
            // index back to a group.
            Vector v = AccessGroup_86.getAllGroups(false);
            for (int i = 0; i < v.size(); i++){

                AccessGroup_86 ag = (AccessGroup_86) v.get(i);
                comboAccessGroup.addItem(ag.getName());

                // The last group whose table index matches wins. If none match, the combo keeps
                // the first added item, which Swing selects on the first add.
                if (ag.getTableIndexNumber() == accessGroupNumber){
                    comboAccessGroup.setSelectedIndex(i);
                }
            }

            // Index 0 is always the screen reader entry with value "00". `j` tracks the combo
            // index of the next reader added, because readers are filtered and vector indices no
            // longer line up.
            v = Reader_85.getAllReaders(false);
            comboTagReader.addItem(new ComboBoxItem(Translations.SCREEN_READER, "00"));
            String s;
            int j = 1;
            
            for (int i = 0; i < v.size(); i++){
                // Readers whose terminal fixed address equals "00000000", and readers with door
                // number 9, are left out.
                if (!((Reader_85) v.get(i)).getTerminal().getFixedAddress().equals("00000000") && (((Reader_85) v.get(i)).getDoorNumber() != 9)){
                    // The terminal's table index becomes the reader value in hex, padded to two
                    // characters when shorter: 5 gives "05", 26 gives "1a".
                    s = Integer.toHexString(((Reader_85) v.get(i)).getTerminal().getTableIndexNumber());
                    if (s.length() != 2)
                        s = "0" + s;
                    
                    // Only doors 1 to 8 are listed. The label is the reader name followed by entry
                    // when position is 0, otherwise exit.
                    if (((Reader_85) v.get(i)).getDoorNumber() > 0 && ((Reader_85) v.get(i)).getDoorNumber() < 9){
	                    comboTagReader.addItem(new ComboBoxItem(((Reader_85) v.get(i)).getName() + " " + (((Reader_85) v.get(i)).getPosition() == 0 ? "(" + Translations.ENTRY + ")" : "(" + Translations.EXIT + ")"), s));
	                    // The comparison ignores case, so hex letters match however the stored
	                    // address was written.
	                    if (LOGICAL_ADDRESS != null && LOGICAL_ADDRESS.equalsIgnoreCase("010101" + s))
	                    	comboTagReader.setSelectedIndex(j);
	                    // Incremented only when an item is added, which keeps `j` equal to that
	                    // item's combo index.
	                    j++;
                    }
                }
            }
        }
        catch (Exception e) {
            // Any loading failure is printed, and the dialog still opens with whatever was filled
            // before it.
            e.printStackTrace();
        }
    }
    
    /**
     * Fixed 350 by 290 size. The content pane is attached here, so every component exists before
     * `myInit` runs.
     */
    private void initialize() {
        dlgTag = this;
        this.setSize(350, 290);        
        this.setTitle(Translations.TAG);
        this.setContentPane(getJContentPane());
        this.setLocationRelativeTo(this);
    }
    
    /**
     * Built once. The button bar sits in the south and the form fills the centre.
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new PnlColoured();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getPnlSouth(), BorderLayout.SOUTH);
            jContentPane.add(getPnlCenter(), BorderLayout.CENTER);
            jContentPane.setOpaque(true);
        }
        return jContentPane;
    }

    /**
     * Delete sits in column 0, anchored west, and OK in column 1, anchored east, on a bar 45
     * pixels high.
     */
    private JPanel getPnlSouth() {
    
        if (pnlSouth == null) {

            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.gridx = 0;
            gridBagConstraints42.gridy = 0;
            gridBagConstraints42.weightx = 0.0D;
            gridBagConstraints42.insets = new Insets(0, 0, 0, 10);
            gridBagConstraints42.anchor = GridBagConstraints.WEST;

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 0.0D;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 10);
            gridBagConstraints2.anchor = GridBagConstraints.EAST;

            pnlSouth = new PnlColoured();
            pnlSouth.setLayout(new GridBagLayout());
            pnlSouth.setPreferredSize(new Dimension(0, 45));
            pnlSouth.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
            pnlSouth.add(getBtnDelete(), gridBagConstraints42);
            pnlSouth.add(getBtnOK(), gridBagConstraints2);
            pnlSouth.setOpaque(false);
        }

        return pnlSouth;
    }
    
    /**
     * Column 0 holds the labels and column 1 the fields. Rows 0 to 5 are tag code with the read
     * button in column 2, access group, start date with its button, end date with its button,
     * reader, and the suspend checkbox.
     */
    private JPanel getPnlCenter() {
    
        if (pnlCenter == null) {

            GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
            gridBagConstraints43.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints43.gridy = 5;
            gridBagConstraints43.weightx = 1.0;
            gridBagConstraints43.weighty = 1.0;
            gridBagConstraints43.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints43.insets = new Insets(0, 2, 7, 0);
            gridBagConstraints43.gridx = 0;

            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.weighty = 1.0;
            gridBagConstraints41.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints41.insets = new Insets(0, 5, 10, 0);
            gridBagConstraints41.gridy = 4;

            jLabel4 = new JLabel();
            jLabel4.setText(Translations.TAG_READER);

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints.insets = new Insets(0, 2, 7, 0);
            gridBagConstraints.gridx = 1;

            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.insets = new Insets(8, 0, 0, 0);

            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.insets = new Insets(10, 2, 0, 5);
            gridBagConstraints12.gridy = 2;

            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.insets = new Insets(5, 2, 0, 5);
            gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints11.weighty = 1.0D;
            gridBagConstraints11.gridy = 3;

            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.insets = new Insets(5, 2, 0, 0);
            gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints10.weighty = 0.0D;
            gridBagConstraints10.gridy = 3;

            lblEndDate = new JLabel();
            lblEndDate.setText("N/A");

            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.insets = new Insets(10, 2, 0, 0);
            gridBagConstraints9.gridy = 2;

            lblStartDate = new JLabel();
            lblStartDate.setText("N/A");

            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.insets = new Insets(5, 10, 0, 0);
            gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints8.weighty = 0.0D;
            gridBagConstraints8.gridy = 3;

            jLabel3 = new JLabel();
            jLabel3.setText(Translations.END_DATE);

            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.insets = new Insets(10, 10, 0, 0);
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 2;

            jLabel2 = new JLabel();
            jLabel2.setText(Translations.START_DATE);

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new Insets(2, 2, 0, 10);
            gridBagConstraints6.gridwidth = 1;
            gridBagConstraints6.gridx = 1;

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(10, 2, 0, 10);
            gridBagConstraints5.gridwidth = 1;
            gridBagConstraints5.gridx = 1;

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new Insets(2, 10, 0, 0);
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridy = 1;

            jLabel1 = new JLabel();
            jLabel1.setText(Translations.ACCESS_GROUP);

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.insets = new Insets(10, 10, 0, 0);
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridy = 0;

            jLabel = new JLabel();
            jLabel.setText(Translations.TAG_CODE);

            pnlCenter = new PnlColoured();
            pnlCenter.setLayout(new GridBagLayout());
            pnlCenter.add(jLabel, gridBagConstraints3);
            pnlCenter.add(jLabel1, gridBagConstraints4);
            pnlCenter.add(getTfTagCode(), gridBagConstraints5);
            pnlCenter.add(getComboAccessGroup(), gridBagConstraints6);
            pnlCenter.add(jLabel2, gridBagConstraints7);
            pnlCenter.add(jLabel3, gridBagConstraints8);
            pnlCenter.add(lblStartDate, gridBagConstraints9);
            pnlCenter.add(lblEndDate, gridBagConstraints10);
            pnlCenter.add(getBtnEndDate(), gridBagConstraints11);
            pnlCenter.add(getBtnStartDate(), gridBagConstraints12);
            pnlCenter.add(getBtnRead(), gridBagConstraints13);
            pnlCenter.add(getComboTagReader(), gridBagConstraints);
            pnlCenter.add(jLabel4, gridBagConstraints41);
            pnlCenter.add(getCBSuspendTag(), gridBagConstraints43);
            pnlCenter.setOpaque(false);
        }
        return pnlCenter;
    }

    /**
     * Only an empty code is rejected here; digits-only input and the 16 character limit are
     * enforced by the text field's document.
     */
    private boolean checkData(){
        if (tfTagCode.getText() == null || tfTagCode.getText().length() == 0 ){
            
            JOptionPane.showMessageDialog(this, Translations.INVALID_DATA, Translations.ERROR, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        return true;
    }
    
    /**
     * Unlike the other getters, the styling below runs on every call and not only when the button
     * is first created.
     */
    private JButton getBtnDelete() {

        if (btnDelete == null) {
            
            btnDelete = new JButton();
            btnDelete.setAction(new AbstractAction() {
                
                public void actionPerformed(ActionEvent actionEvent) {

                    // The slot is cleared in place and nothing is uploaded here. The dialog is
                    // only hidden, not disposed, so the caller can still read `blDeleted`.
                    tagHolder.getTags()[tagIndex].delete();
                    blDeleted = true;
                    dlgTag.setVisible(false);
                }
            });
        }

        btnDelete.setMargin(new Insets(0, 0, 0, 0));
        btnDelete.setToolTipText(Translations.DELETE);
        btnDelete.setIcon(Icons.icoDeleteSmall);
        btnDelete.setName(this.getClass().getName() + ".btnDelete");
        btnDelete.setContentAreaFilled(false);
        
        return btnDelete;
    }
    
    /**
     * The styling after the null check is applied on every call, as for the delete button.
     */
    private JButton getBtnOK() {
    
        if (btnOK == null) {
            
            btnOK = new JButton();
            btnOK.setAction(new AbstractAction() {
                
                public void actionPerformed(ActionEvent actionEvent) {
                    
                    // Validation runs before anything is looked up, so an empty code changes
                    // nothing and leaves the dialog open.
                    if(!checkData())
                        return;
                    
                    TagHolder_87.Tag tag = tagHolder.getTags()[tagIndex];
                    int acc = 0;
                    boolean ows = false;
                    
                    // If nothing is selected, the index is -1, `get` throws, and `acc` stays 0.
                    try {
                        
                        // get the access group
                        acc = AccessGroup_86.getAllGroups(false).get(comboAccessGroup.getSelectedIndex()).getTableIndexNumber();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    
                    // `isTaginUse` returns 2 when another holder already has this code and 1 when
                    // this holder has it in another slot. Any other value lets the save go ahead.
                    try {
                        
                        // check to see if tag is already associated with another tag holder.
                        int c = TagHolder_87.isTaginUse(tagHolder.getTableIndexNumber(), tagIndex, tfTagCode.getText());
                        
                        if (c == 2){
                            JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.TAG_ALLOCATED_TO_ANOTHER_TAGHOLDER, Translations.TAG_WARNING, JOptionPane.WARNING_MESSAGE);
                        }
                        else if(c == 1){
                            JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.TAGHOLDER_ALREADY_HAS_THIS_TAG + ".", Translations.TAG_WARNING, JOptionPane.WARNING_MESSAGE);
                        }
                        else{
                        
                            // The code's digits, up to 16 of them, become a BigInteger. A new tag
                            // object replaces the slot instead of the old one being changed.
                            TagHolder_87.Tag t = tagHolder.new Tag(new BigInteger(tfTagCode.getText()), acc, startDate, expiryDate, ows);
                            
                            // The suspend box is stored as E bits 1 or 0.
                            t.setEBits(cbSuspendTag.isSelected() ? 1 : 0);
                            
                            // The slot is replaced before the upload so that the upload sends the
                            // new tag.
                            tagHolder.getTags()[tagIndex] = t;
                            
                            tagHolder.upload();
                        }

                    }
                    catch (Exception ex) {
                        
                        // Any failure in the check, the build or the upload ends here with a save
                        // error.
                        javax.swing.JOptionPane.showMessageDialog(null, Translations.FAILED_TO_SAVE, Translations.ERROR, javax.swing.JOptionPane.ERROR_MESSAGE);
                        ex.printStackTrace();
                    }
                    
                    // Reached after a warning, an error or a save alike, so a rejected code closes
                    // the dialog without saving.
                    dispose();
                }
            });
        }

        btnOK.setMargin(new Insets(0, 0, 0, 0));
        btnOK.setToolTipText(Translations.SAVE_AND_CLOSE);
        btnOK.setIcon(Icons.icoTick);
        btnOK.setName(this.getClass().getName() + ".btnOK");
        btnOK.setContentAreaFilled(false);
        
        return btnOK;
    }

    private void setSuspendAllTags(){
        
        int l = tagHolder.getTags().length;
        TagHolder_87.Tag[] tags = tagHolder.getTags();
        
        for (int i = 0; i < l; i++){

            if (tags[i].getAccessGroup() != 0xFF && tags[i].getEBits() == 1){

            }
        }
    }
    
    /**
     * The field accepts at most 16 digits, and its red border marks it as required.
     */
    private JTextField getTfTagCode() {
    
        if (tfTagCode == null) {

            tfTagCode = new RequiredLimitedTextField();
            ((LimitedTextDocument) tfTagCode.getDocument()).setMaxLength(16);
            ((LimitedTextDocument) tfTagCode.getDocument()).setDigitsOnly(true);
            tfTagCode.setName(this.getClass().getName() + ".tfTagCode");
            tfTagCode.setBorder(BorderFactory.createLineBorder(Color.RED));
            tfTagCode.addKeyListener(new KeyListener() {
                
                public void keyTyped(KeyEvent e) {}

                public void keyReleased(KeyEvent e) {
                    
                    // OK is enabled whenever the text is not blank and not exactly "0"; "00", for
                    // example, still enables it.
                    btnOK.setEnabled(!tfTagCode.getText().equalsIgnoreCase("0") && tfTagCode.getText().trim().length() != 0);
                }

                public void keyPressed(KeyEvent e) {}
            });
        }
        
        return tfTagCode;
    }
    
    /**
     * The small preferred size is stretched by the horizontal fill in the grid.
     */
    private JComboBox getComboAccessGroup() {
    
        if (comboAccessGroup == null) {
            
            comboAccessGroup = new JComboBox();
            comboAccessGroup.setPreferredSize(new Dimension(31, 21));
        }
        
        return comboAccessGroup;
    }
    
    /**
     * Cancelling, or getting a non-positive time, clears the expiry to 0 and blanks the label.
     */
    private JButton getBtnEndDate() {
    
        if (btnEndDate == null) {

            btnEndDate = new JButton();
            btnEndDate.setAction(new AbstractAction() {
                
                public void actionPerformed(ActionEvent actionEvent) {

                    GregorianCalendar c = JCalendar.showCalendar(FrmMain.getFrame(), Translations.SELECT_END_DATE, true, true);
        
                    if (c != null && c.getTimeInMillis() > 0){
                        // The picked day's fields are read in the local zone before the time zone
                        // is changed to GMT, so the calendar date of the picked day is kept.
                        int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), day = c.get(Calendar.DATE);
                        // From here the calendar interprets fields in GMT, so the `set` below
                        // builds a GMT time.
                        c.setTimeZone(TimeZone.getTimeZone("GMT"));
                        // Captured before `set` changes the time, so the label shows the picked
                        // instant rather than the end of the day.
                        long d = c.getTimeInMillis();
                        // The expiry becomes the last second of the picked day in GMT: day number
                        // N counted from the epoch gives N*86400 + 86399 seconds.
                        c.set(year, month, day, 23, 59, 59);
                        expiryDate = (c.getTimeInMillis() / 1000);
                        
                        lblEndDate.setText(sdf.format(new Date(d)));
                    }
                    else{
                        expiryDate = 0;
                        lblEndDate.setText("");
                    }
                }
            });

            btnEndDate.setMargin(new Insets(0, 0, 0, 0));
            btnEndDate.setIcon(Icons.icoCalendarSmall);
            btnEndDate.setName(this.getClass().getName() + ".btnEndDate");
            btnEndDate.setContentAreaFilled(false);
        }
        
        return btnEndDate;
    }
    
    /**
     * Unlike the end date, the picked instant is kept as it is, with no zone change or time reset,
     * and truncated to seconds (1999 ms gives 1).
     */
    private JButton getBtnStartDate() {
    
        if (btnStartDate == null) {

            btnStartDate = new JButton();
            btnStartDate.setAction(new AbstractAction() {
                
                public void actionPerformed(ActionEvent actionEvent) {
        
                    GregorianCalendar c = JCalendar.showCalendar(FrmMain.getFrame(), Translations.SELECT_START_DATE, true, true);

                    if (c != null &&  c.getTimeInMillis() > 0){
                        long d = c.getTimeInMillis();
                        startDate = (c.getTimeInMillis() / 1000);
                        
                        lblStartDate.setText(sdf.format(new Date(d)));
                    }
                    else{
                        startDate = 0;
                        lblStartDate.setText("");
                    }
                }
            });

            btnStartDate.setMargin(new Insets(0, 0, 0, 0));
            btnStartDate.setIcon(Icons.icoCalendarSmall);
            btnStartDate.setName(this.getClass().getName() + ".btnStartDate");
            btnStartDate.setContentAreaFilled(false);
        }
        
        return btnStartDate;
    }
    
    /**
     * `invokeLater` is given the Thread as a plain Runnable, so `run` executes on the event
     * dispatch thread; disabling the button, reading the tag and re-enabling it all happen there.
     */
    private JButton getBtnRead() {
        
        if (btnRead == null) {
        
            btnRead = new JButton();
            btnRead.addActionListener(new ActionListener() {
            
                public void actionPerformed(ActionEvent actionEvent) {

                    Thread thread = new Thread(){
                        
                        @Override
						public void run() {

                            TagReader tr;
                            
                            try {
								
								btnRead.setEnabled(false);
								btnRead.repaint();
                                
                            	// The address is stored in the shared static before the read, so
                            	// it persists to the next dialog even if the read fails; the
                            	// screen reader entry adds "00".
                            	LOGICAL_ADDRESS = "010101" + ((ComboBoxItem) comboTagReader.getSelectedItem()).value;
                                
                                tr = new TagReader();
                                Tag tag = tr.readTag(new SuperLogicalAddress(LOGICAL_ADDRESS));

                                // A null result leaves the typed code unchanged. A read code goes
                                // through the same OK enabling rule as typing.
                                if (tag != null){
                                    tfTagCode.setText(tag.getTagCode());
                                    btnOK.setEnabled(!tfTagCode.getText().equalsIgnoreCase("0") && tfTagCode.getText().trim().length() != 0);
                                }

                                System.out.println("Tag reading:\nLA - " + LOGICAL_ADDRESS);
                            } catch (InvalidAddressException e) {
                                e.printStackTrace();
                            } finally{
                            	btnRead.setEnabled(true);
                            	btnRead.repaint();
                            }
                        }
                    };
                    thread.setName("TagReader");
                    SwingUtilities.invokeLater(thread);
                }
            });

            btnRead.setMargin(new Insets(0, 0, 0, 0));
            btnRead.setIcon(Icons.icoReadTag);
            btnRead.setContentAreaFilled(false);
            btnRead.setName(this.getClass().getName() + ".btnReadTag");
        }
        
        return btnRead;
    }
    
    /**
     * Items are `ComboBoxItem`s whose `value` holds the two hex characters that the read action
     * appends to the address.
     */
    private JComboBox getComboTagReader() {
    
        if (comboTagReader == null) {

            comboTagReader = new JComboBox();
            comboTagReader.setPreferredSize(new Dimension(31, 21));
        }
        
        return comboTagReader;
    }
    
    /**
     * A non-opaque checkbox so the coloured panel shows through; its state becomes the tag's E
     * bits on OK.
     */
    private JCheckBox getCBSuspendTag() {
    
        if (cbSuspendTag == null) {
            
            cbSuspendTag = new JCheckBox(Translations.SUSPEND_TAG);
            cbSuspendTag.setOpaque(false);
            cbSuspendTag.setName(this.getClass().getName() + ".cbSuspendTag");
        }
        
        return cbSuspendTag;
    }
}

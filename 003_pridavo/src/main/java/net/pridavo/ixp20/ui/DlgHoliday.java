/*
 * Modal dialog that hosts a PnlHoliday list, with delete, add and OK buttons along the bottom.
 * Each button calls the matching PnlHoliday method (delete, add or save). After OK or delete,
 * generalCheck sets which buttons are enabled from the number of entries in the panel's list
 * model. The check first runs while the content pane is built, once both the panel and the buttons
 * exist.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.pridavo.ixp20.util.translations.Translations;

public class DlgHoliday extends JDialog
{

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JPanel pnlSouth = null;
    private PnlHoliday pnlHoliday = null;
    private JButton btnOK = null;
    private JButton btnAdd = null;
    private JButton btnDelete = null;

    /**
     * The second argument makes the dialog modal, so it blocks input to its owner while shown.
     */
    public DlgHoliday(Frame owner)
    {
        super(owner, true);
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
        this.setSize(350, 230);
        this.setContentPane(getJContentPane());
        this.setTitle(Translations.HOLIDAYS);
        this.setLocationRelativeTo(this);
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane()
    {
        if (jContentPane == null)
        {
            jContentPane = new PnlColoured();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getPnlSouth(), BorderLayout.SOUTH);
            jContentPane.add(getPnlCenter(), BorderLayout.CENTER);
            jContentPane.setOpaque(true);
        }

        // generalCheck must run after getPnlSouth and getPnlCenter, because it reads pnlHoliday
        // and btnDelete, which stay null until those getters create them. The call sits outside
        // the null check, so it runs on every call.
        generalCheck();
        return jContentPane;
    }

    /**
     * Delete is disabled when the list model is empty, and focus is then requested for the name
     * field. Add is disabled only when the list holds exactly 18 entries. For example, 0 entries
     * gives delete off and add on, 5 gives both on, and 18 gives delete on and add off.
     */
    private void generalCheck()
    {
        if (pnlHoliday.getListPanel().getModel().getSize() == 0)
        {
            btnDelete.setEnabled(false);
            pnlHoliday.getTfName().requestFocus();
        }
        else
        {
            btnDelete.setEnabled(true);
        }
        if (pnlHoliday.getListPanel().getModel().getSize() == 18)
        {
            btnAdd.setEnabled(false);
        }
        else
        {
            btnAdd.setEnabled(true);
        }
    }

    /**
     * This method initializes pnlSouth
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlSouth()
    {
        if (pnlSouth == null)
        {
            // The buttons share row 2: delete in column 0, add in column 1 and OK in column 3.
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 2;

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.insets = new Insets(0, 2, 0, 2);
            gridBagConstraints6.gridy = 2;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.insets = new Insets(0, 2, 0, 2);
            gridBagConstraints1.gridy = 2;

            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 3;
            gridBagConstraints13.insets = new Insets(0, 2, 0, 2);
            gridBagConstraints13.gridy = 2;
            pnlSouth = new PnlColoured();
            pnlSouth.setLayout(new GridBagLayout());
            pnlSouth.setPreferredSize(new Dimension(0, 45));
            pnlSouth.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
            pnlSouth.add(getBtnOK(), gridBagConstraints13);
            pnlSouth.add(getBtnAdd(), gridBagConstraints6);
            pnlSouth.add(getBtnDelete(), gridBagConstraints12);
            pnlSouth.setOpaque(false);

        }
        return pnlSouth;
    }

    /**
     * This method initializes pnlHoliday
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlCenter()
    {
        if (pnlHoliday == null)
        {

            pnlHoliday = new PnlHoliday();

        }

        return pnlHoliday;
    }

    /**
     * This method initializes btnOK
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnOK()
    {
        if (btnOK == null)
        {

            btnOK = new JButton();
            // setAction copies the action's properties onto the button, so the margin and icon are
            // set after it. The action has no name, which leaves the button showing only its icon.
            btnOK.setAction(new AbstractAction()
            {

                public void actionPerformed(ActionEvent e)
                {
                    // Saves through the panel, then re-evaluates the button states for the list's
                    // new size.
                    pnlHoliday.save();
                    generalCheck();

                }
            });
            btnOK.setMargin(new Insets(0, 0, 0, 0));
            btnOK.setIcon(Icons.icoTick);
            btnOK.setContentAreaFilled(false);
        }
        btnOK.setName(this.getClass().getName() + ".btnOk");
        return btnOK;
    }

    /**
     * This method initializes btnAdd
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnAdd()
    {
        if (btnAdd == null)
        {
            btnAdd = new JButton();
            btnAdd.setAction(new AbstractAction()
            {

                public void actionPerformed(ActionEvent e)
                {
                    pnlHoliday.add();

                }
            });
            btnAdd.setMargin(new Insets(0, 0, 0, 0));
            btnAdd.setToolTipText(Translations.ADD);
            btnAdd.setIcon(Icons.icoAdd);
            btnAdd.setContentAreaFilled(false);

        }
        btnAdd.setName(this.getClass().getName() + ".btnAdd");
        return btnAdd;
    }

    /**
     * This method initializes btnDelete
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnDelete()
    {
        if (btnDelete == null)
        {

            btnDelete = new JButton();
            btnDelete.setAction(new AbstractAction()
            {

                public void actionPerformed(ActionEvent e)
                {
                    // A delete can empty the list or drop it below 18, so the button states are
                    // checked again straight after.
                    pnlHoliday.delete();
                    generalCheck();
                }
            });
            btnDelete.setMargin(new Insets(0, 0, 0, 0));
            btnDelete.setToolTipText(Translations.DELETE);
            btnDelete.setIcon(Icons.icoDeleteSmall);

            btnDelete.setContentAreaFilled(false);
        }
        btnDelete.setName(this.getClass().getName() + ".btnDelete");
        return btnDelete;
    }

}

/*
 * Builds a modal dialog for entering a name, an address and one of four system types, then uses it
 * both to add a new complex entry and to edit an existing one. The constructor lays out the
 * widgets once, and new_Entry or edit_Entry fills the fields and shows the dialog again. The Ok
 * listener picks its path from new_entry_: when it is null it creates an entry and adds it to
 * cplx_; otherwise it updates that entry in place. Either way it reinitialises cplx_list_ and
 * disposes the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

//=================================================================
// This is the add / edit complex entry dialog box.
//
//=================================================================
public class JET_Entry_Dialog
  {
  /**
   * A dialog can be shown more than once, for adding or editing, so these fields keep whatever
   * the last show left in them.
   */
  private JTextField  name_field_;
  private JTextField  addr_field_;
  private ButtonGroup group_;
  /**
   * Holds four buttons at indexes 0 to 3; each button's action command is the type string stored
   * in an entry.
   */
  private JRadioButton[] radio_button_;
  private JDialog     update_dialog_;
  private JET_Cplx    cplx_;
  private JET_Cplx_List    cplx_list_;
  /**
   * Null means the dialog is adding; non-null is the entry being edited, changed in place on Ok.
   */
  private JET_Cplx_Entry   new_entry_;
  //
  //=================================================================
  // C'tor - initializes the JDialog to it's initial state.
  //
  //=================================================================
  public JET_Entry_Dialog(JFrame master_frame)
    {
    // The dialog is modal, so each show call blocks until Ok or Cancel disposes it.
    update_dialog_ = 
     new JDialog(master_frame, "JET complex update.", true);
 
    Container pane = update_dialog_.getContentPane();
    pane.setLayout(new BorderLayout());
    
    JPanel label_panel = new JPanel();
    // Four rows in one column stack label, name field, label and address field top to bottom.
    label_panel.setLayout(new GridLayout(4, 1));
    label_panel.setBorder(BorderFactory.createEmptyBorder
      (10, 10, 10, 10));
    label_panel.add(new JLabel("System Under Test Name:", JLabel.LEFT));
    
    name_field_ = new JTextField(20);
    label_panel.add(name_field_);
    
    label_panel.add(new JLabel("Service Processor IP Address:", 
      JLabel.LEFT));
    
    addr_field_ = new JTextField(20);
    label_panel.add(addr_field_);
    pane.add(label_panel, BorderLayout.WEST);

    JPanel button_panel_1 = new JPanel();
    // Five rows hold the heading label plus the four radio buttons.
    button_panel_1.setLayout(new GridLayout(5, 1));
    button_panel_1.setBorder
      (BorderFactory.createEmptyBorder(10,10,10,10));
    button_panel_1.add(new JLabel("System Type:", JLabel.LEFT));

    radio_button_ = new JRadioButton[4];
    // Button 0 is created selected, and clicking within a group cannot clear it, so getSelection
    // in the Ok listener finds a button.
    group_ = new ButtonGroup();

    radio_button_[0] = new JRadioButton("Superdome Yosemite.", true);
    radio_button_[0].setActionCommand("Yosemite");
    button_panel_1.add(radio_button_[0]);
    group_.add(radio_button_[0]);

    radio_button_[1] = new JRadioButton("Superdome Pinnacle.");
    radio_button_[1].setActionCommand("Pinnacle");
    button_panel_1.add(radio_button_[1]);
    group_.add(radio_button_[1]);

    radio_button_[2] = new JRadioButton("Dome Lite Yosemite.");
    radio_button_[2].setActionCommand("LiteYos");
    button_panel_1.add(radio_button_[2]);
    group_.add(radio_button_[2]);

    radio_button_[3] = new JRadioButton("Dome Lite Pinnacle.");
    radio_button_[3].setActionCommand("LitePin");
    button_panel_1.add(radio_button_[3]);
    group_.add(radio_button_[3]);

    pane.add(button_panel_1, BorderLayout.EAST);

    JPanel button_panel_2 = new JPanel();
    button_panel_2.setLayout(new FlowLayout());
    button_panel_2.setBorder( BorderFactory.createEmptyBorder
                               (10,10,10,10));
    JButton button = new JButton("Ok");
    button.addActionListener(
        new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
                {
                // The name is checked before the address, so with both blank only the name error
                // shows; only an exactly empty string is rejected.
                if ( ! name_field_.getText().equals(""))
                    if ( ! addr_field_.getText().equals(""))
                        {
                        String new_name = name_field_.getText();
                        String new_addr = addr_field_.getText();
                        // The chosen button's action command becomes the type, e.g. "Pinnacle"
                        // when the second button is selected.
                        String new_type =
                          group_.getSelection().getActionCommand();

                        if (new_entry_ == null)
                            {
                            new_entry_ = new JET_Cplx_Entry
                                (new_name, new_addr, new_type);
                            // The new entry is kept in new_entry_, so a second Ok in the same show
                            // would edit it rather than add another.
                            cplx_.add_Entry(new_entry_);
                            cplx_list_.init_List();
                            }
                        else
                            {
                            new_entry_.set_Cplx_Name(new_name);
                            new_entry_.set_IP_Address(new_addr);
                            new_entry_.set_Sys_Type(new_type);
                            // The list is reinitialised so the edited values appear.
                            cplx_list_.init_List();
                            }
                        // The dialog is disposed only here; after an error message it stays open
                        // for correction.
                        update_dialog_.dispose();
                        }
                    else    JOptionPane.showMessageDialog(
                        update_dialog_, "Must specify an IP Address!", 
                        "ERROR:", JOptionPane.ERROR_MESSAGE); 
                else    JOptionPane.showMessageDialog(update_dialog_,
                        "Must specify a System name!", 
                        "ERROR:", JOptionPane.ERROR_MESSAGE); 
                }
            });
    button_panel_2.add(button);

    button = new JButton("Cancel");
    button.addActionListener(
        new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
                {
                // Cancel discards the input; an edited entry is unchanged because its setters run
                // only on Ok.
                update_dialog_.dispose();
                }
            });
    button_panel_2.add(button);
    pane.add(button_panel_2, BorderLayout.SOUTH);

    // The size is computed once here and reused each time the dialog is shown.
    update_dialog_.pack();
    return;
    }
  //
  //=================================================================
  // Show the update panel of a new complex.
  //
  //=================================================================
  public void new_Entry(JET_Cplx cplx, JET_Cplx_List cplx_list)
    {
    // cplx_ is the container the Ok listener adds to in add mode.
    cplx_ = cplx;
    cplx_list_ = cplx_list;
    // Clearing the entry selects the add path in the Ok listener.
    new_entry_ = null;

    // Resetting the widgets stops values from the previous show carrying over.
    radio_button_[0].setSelected(true);
    name_field_.setText("");
    addr_field_.setText("");
    update_dialog_.show();
    return;
    }
  //
  //=================================================================
  // Show the update panel of a existing complex.
  //
  //=================================================================
  public void edit_Entry(JET_Cplx_List cplx_list, JET_Cplx_Entry entry)
    {
    // cplx_ is left as it was, since the edit path never uses it.
    cplx_list_ = cplx_list;
    new_entry_ = entry;
    name_field_.setText(new_entry_.get_Cplx_Name());
    addr_field_.setText(new_entry_.get_IP_Address());
    String type = new_entry_.get_Sys_Type();

    // The stored type is matched against each button's action command; if none match, the
    // selection from the earlier show stays.
    for (int i = 0; i < radio_button_.length; i++)
        if (radio_button_[i].getActionCommand().equals(type))
            {
            radio_button_[i].setSelected(true);
            break;
            }
    update_dialog_.show();
    return;
    }
} /////////// END OF JET_Entry_Dialog CLASS ///////////////////////////////

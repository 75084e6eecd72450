/*
 * Modal Swing dialog that asks for a token PIN and whether to remember it. A caller may prefill
 * both with setTokenPINCode and setSavePINCode, then calls run. run blocks until the accept or
 * cancel button hides the dialog and returns which one was pressed. The typed PIN and the checkbox
 * state are then read back with getTokenPINCode and isSavePINCode.
 */
package com.zalnelin.signer.infor.signature.signing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/*----------------------------------------------------------------------------*/
/**
 *
 *        Class nhận mã pin của token.
 *
 */
/*----------------------------------------------------------------------------*/
public class PINCodeDialog extends JDialog
{
	@SuppressWarnings("deprecation")
	private JTextField mPINCodeTextField;
	private JLabel mEnterPINCodeLabel;
	private JButton mSignButton;
	private JButton mCancelButton;
	private JCheckBox mSavePINCodeCheckBox; 
	
	/**
	 * True only after the accept button; cancel sets it false. Closing through the title bar hides
	 * the dialog without touching it, so run then returns the last value, which is false on a new
	 * dialog.
	 */
	private boolean mResult;
	
	@SuppressWarnings("deprecation")
	public PINCodeDialog()
	{
		// A JPasswordField behind a JTextField reference, so the typed characters are masked while
		// getText can still read them.
		mPINCodeTextField = new JPasswordField();
		mEnterPINCodeLabel = new JLabel();
		mSignButton = new JButton();
		mCancelButton = new JButton();
		mSavePINCodeCheckBox = new JCheckBox();
		
		mResult = false;
		
		setModal(true);
		
		// With no layout manager, each child needs the explicit bounds set below or it has no size
		// and does not show.
		getContentPane().setLayout(null);
		
		setSize(new Dimension(280, 150));
		setBackground(SystemColor.control);
		setTitle("eTax");
		setResizable(false);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension  dialogSize = this.getSize();
		// Centres the 280x150 dialog: on a 1920x1080 screen this gives (1920-280)/2 = 820 and
		// (1080-150)/2 = 465.
		int centerPosX = (screenSize.width - dialogSize.width)/2;
		int centerPosY = (screenSize.height - dialogSize.height)/2;

		setLocation(centerPosX, centerPosY);
		
		
		mEnterPINCodeLabel.setText("Số PIN");
		mEnterPINCodeLabel.setBounds(new Rectangle(15, 30, 350, 15));
		mEnterPINCodeLabel.setFont(new Font("Tahoma", 1, 12));
		
		mPINCodeTextField.setBounds(new Rectangle(70, 25, 180, 25));
		mPINCodeTextField.setFont(new Font("DialogInput", 0, 12));
		
		mSavePINCodeCheckBox.setText("Ghi nhớ mật khẩu");
		mSavePINCodeCheckBox.setBounds(new Rectangle(70, 50, 180, 25));
		mSavePINCodeCheckBox.setFont(new Font("DialogInput", 0, 12));
		
		mSignButton.setText("Chấp nhận");
		mSignButton.setBounds(new Rectangle(70, 80, 95, 25));
		mSignButton.addActionListener(new ActionListener()
		{
		     public void actionPerformed(ActionEvent e) 
		     {
		       signButton_actionPerformed();
		     }
		 });
		
		mCancelButton.setText("Bỏ qua");
		mCancelButton.setBounds(new Rectangle(175, 80, 75, 25));
		mCancelButton.addActionListener(new ActionListener()
		{
		     public void actionPerformed(ActionEvent e) 
		     {
		       cancelButton_actionPerformed();
		     }
		 });
		
		getContentPane().add(mEnterPINCodeLabel, null);
		getContentPane().add(mPINCodeTextField, null);
		getContentPane().add(mSavePINCodeCheckBox, null);
		getContentPane().add(mCancelButton, null);
		getContentPane().add(mSignButton, null);

		// Pressing Enter in the PIN field fires the accept button.
		getRootPane().setDefaultButton(mSignButton);
		
	    this.addWindowListener(new WindowAdapter() 
	    {
	      public void windowOpened(WindowEvent windowEvent) 
	      {
	    	  // Puts the cursor in the PIN field as soon as the window appears, so the user can
	    	  // type at once.
	    	  mPINCodeTextField.requestFocus();
	      }
	    });
	}
	
	private void signButton_actionPerformed()
	{
		mResult = true;		
		this.setVisible(false);
	}
	
	private void cancelButton_actionPerformed()
	{
		mResult = false;
		this.setVisible(false);
	}
	
	//----------------------------------------------------------------------
	public String getTokenPINCode()
	{
		String pinCode = mPINCodeTextField.getText();		
		return pinCode;
	}
	
	//----------------------------------------------------------------------
	public boolean isSavePINCode()
	{
		return mSavePINCodeCheckBox.isSelected();
	}
	
	//----------------------------------------------------------------------
	public void setSavePINCode(boolean savePINCode)
	{
		 mSavePINCodeCheckBox.setSelected(savePINCode);
	}
	
	//----------------------------------------------------------------------
	public void setTokenPINCode(String pinCode) 
	{
		mPINCodeTextField.setText(pinCode);
	}
	
	//----------------------------------------------------------------------
	public boolean run()
	{
	  // Because the dialog is modal, setVisible(true) only returns after a button handler or a
	  // window close hides it, so mResult is read after the user has chosen.
	  setModal(true);
	  
	  this.setVisible(true);
	  
	  return mResult;
	}
	
	
}

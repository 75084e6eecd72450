package com.zalnelin.common.signature;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Modal one-button message box titled with SignatureConstant.DIALOG_TITLE.
 */
public class ShowMessageDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/* Cờ báo hiệu kết quả */
	private boolean mResult;

	/**
	 * Hàm khởi tạo
	 */
	public ShowMessageDialog(String message) {
		/* Thiết lập màn hình mặc định */
		setModal(true);
		// With no layout manager, every child needs explicit bounds, as set below.
		getContentPane().setLayout(null);
		setSize(new Dimension(280, 150));
		setBackground(SystemColor.control);
		setTitle(SignatureConstant.DIALOG_TITLE);
		setResizable(false);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = getSize();
		// Centres the dialog on the screen, e.g. a 1920x1080 screen gives (820, 465).
		int centerPosX = (screenSize.width - dialogSize.width) / 2;
		int centerPosY = (screenSize.height - dialogSize.height) / 2;
		setLocation(centerPosX, centerPosY);
		/* Thiết lập các thành phần thông tin dialog */
		JLabel lblMessage = new JLabel();
		lblMessage.setText("Th\u00f4ng ba\u0301o: " + message);
		lblMessage.setBounds(new Rectangle(15, 30, 350, 15));
		lblMessage.setFont(new Font("Tahoma", Font.BOLD, 12));

		JButton mCancelButton = new JButton();
		mCancelButton.setText("OK");
		mCancelButton.setBounds(new Rectangle(175, 80, 75, 25));
		mCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});
		getContentPane().add(lblMessage, null);
		getContentPane().add(mCancelButton, null);
		// Enter triggers OK.
		getRootPane().setDefaultButton(mCancelButton);
	}

	/**
	 * Action đối với nút OK trên message dialog
	 */
	private void cancelButton_actionPerformed() {
		mResult = false;
		// Hiding without disposing ends the modal wait in showMessage and lets the dialog be shown
		// again.
		setVisible(false);
	}

	/**
	 * Hiển thị hộp thoại ra màn hình
	 */
	public void showMessage() {
		// Blocks the caller until OK is pressed or the window closes.
		setModal(true);
		setVisible(true);
	}
}

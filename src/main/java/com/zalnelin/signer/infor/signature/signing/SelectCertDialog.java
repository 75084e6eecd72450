/*
 * Modal table dialog for choosing one certificate from a list of CertInfor objects. The
 * constructor builds one row per certificate, in list order, through the inner table model. A
 * click on a row enables the select button, and the button takes the CertInfor at the selected row
 * index from the same list and hides the dialog. run blocks until the dialog is hidden and returns
 * the result flag, and getCertInfor gives the chosen entry.
 */
package com.zalnelin.signer.infor.signature.signing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class SelectCertDialog extends JDialog{
	
	JTable jTable;
	JButton select;
	/**
	 * Set true by any click in the table and reset to false by the window-closing handler, so
	 * closing the window after a click still returns false.
	 */
	boolean result = false;
	ModelTableView tableModel;
	JPanel panel, panel1;
	Vector ihtkkCerts;
	/**
	 * Starts as an empty CertInfor, not null; only the closing handler sets it to null.
	 */
	CertInfor returnCert = new CertInfor();
	
	public SelectCertDialog(Vector ihtkkCerts) {
		this.ihtkkCerts = ihtkkCerts;
		setTitle("Lựa chọn chữ ký sô");
		setModal(true);
		setSize(800, 200);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension  dialogSize = this.getSize();
	    int centerPosX = (screenSize.width - dialogSize.width)/2;
	    int centerPosY = (screenSize.height - dialogSize.height)/2;

		setLocation(centerPosX, centerPosY);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent evt){
				formWindowClosing(evt);
			}
		});
		panel = new JPanel();
		panel1 = new JPanel();
		jTable  = new JTable();
		tableModel = new ModelTableView();
		// GridLayout ignores the BorderLayout constraints passed to add, so the scroll pane fills
		// the top half and the button panel the bottom half, in the order they are added.
		getContentPane().setLayout(new GridLayout(2,1));
		tableModel.setList(ihtkkCerts);
		jTable.setModel(tableModel);
		jTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		jTable.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt){
				jTableMouseClicked(evt);
				result = true;
			}
		});
		JScrollPane scroll = new JScrollPane();
		scroll.setViewportView(jTable);
		getContentPane().add(scroll, BorderLayout.PAGE_START);
		select = new JButton("CHỌN");
		select.setEnabled(false);
		select.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				selectActionPerformed(evt);
			}
		});
		panel.add(select);
		getContentPane().add(panel,BorderLayout.PAGE_END);
	}
	
	public boolean run(){
		setResizable(false);
		setVisible(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setModal(true);
		return result;
	}
	
	private void jTableMouseClicked(MouseEvent evt){
		select.setEnabled(true);
	}
	
	private void selectActionPerformed(ActionEvent evt){
		// Table row i was built from list element i, so the selected row index picks the matching
		// CertInfor.
		returnCert = (CertInfor)ihtkkCerts.get(jTable.getSelectedRow());
		setVisible(false);
	}
	
	private void formWindowClosing(WindowEvent evt){
		returnCert = null;
		result = false;
	}
	
	public CertInfor getCertInfor(){
		return returnCert;
	}
	
	class ModelTableView extends AbstractTableModel{
		private final String[] columnsName = {"STT","CHỦ THỂ","NHÀ CUNG CẤP","NGÀY HIỆU LỰC","NGÀY HẾT HẠN","SERIAL"};
		private static final long serialVersionUID = 1L;
		private Vector rows = new Vector();
		
		/**
		 * Appends to the existing rows instead of replacing them, numbering the STT column from 1
		 * in iteration order: a two-item list gives rows starting with 1 and 2.
		 */
		public void setList(Vector data)
		{
			Iterator info = data.iterator();
			int stt = 0;
			while ( info.hasNext() )
			{
				stt = stt + 1;
				Vector row = new Vector();
				CertInfor cert = (CertInfor) info.next();
				
				row.addElement(stt);
				row.addElement(cert.getChuThe());
				row.addElement(cert.getNhaCCap());
				row.addElement(cert.getNgayHLuc());
				row.addElement(cert.getNgayHHan());
				row.addElement(InitSigning.convertDecToHex(cert.getSerial()));
				
				rows.addElement(row);
				fireTableRowsInserted(rows.size()-1, rows.size()+1);
			}
		}
		
		public void removeLid ()
		{
			rows.removeAllElements();
		}
		
		public void editCell(int row,int col,Object value)
		{
			Vector<Object> t = new Vector<Object>();
			t = (Vector) rows.get(row);
			t.set(col,value);
		}
		
		public void delete()
		{
			rows.removeAllElements();
		}
		
		public void removeData(int index)
		{
			rows.remove(index);
		}

		public int getRowCount()
		{
			return (rows.size() > 0 ? rows.size() : 0);
		}

		public int getColumnCount()
		{
			return columnsName.length;
		}
		
		public String getColumnName(int c)
		{
			return columnsName[c];
		}
		
		public Object getValueAt(int r, int c)
		{
			// An empty model returns null instead of indexing into the vector.
			if ( rows.size() != 0 )
				return ((Vector)rows.elementAt(r)).elementAt(c);
			else
				return null;
		}
		
		public boolean isCellEditable(int row, int col)
		{
			// Only the SERIAL column, index 5, can be edited in the table.
			if ( col == 5 )
				return true;
			else
				return false;
		}
	}
}

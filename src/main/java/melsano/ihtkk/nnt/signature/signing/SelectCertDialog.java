/*
 * Shows a modal dialog that lists the given certificate entries in a single-selection table and
 * hands back the one the user picks. A click on the table enables the button and sets result. The
 * button stores the entry at the selected row and hides the dialog, while closing the window
 * clears both the entry and result. Callers call run(), which blocks until the dialog is hidden,
 * and only then read getCertInfor().
 */
package melsano.ihtkk.nnt.signature.signing;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import com.zalnelin.signer.infor.signature.signing.CertInfor;

public class SelectCertDialog extends JDialog {
	JTable jTable;
	JButton select;
	/**
	 * Returned by run(); it becomes true on any mouse click in the table and false again if the
	 * window is closed.
	 */
	boolean result = false;
	ModelTableView tableModel;		
	JPanel panel;
	JPanel panel1 ;
	Vector ihtkkCerts;
	
	/**
	 * Every element of ihtkkCerts must be a CertInfor, since setList and selectActionPerformed
	 * cast them; the vector is kept so a table row index can be looked up in it.
	 */
	public SelectCertDialog(Vector ihtkkCerts){
		this.ihtkkCerts = ihtkkCerts;
		setTitle("Lựa chọn chữ ký số");
		setModal(true);
		setSize(800, 200);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = getSize();
		// Centers the dialog, e.g. on a 1920x1080 screen the 800x200 dialog goes to (560, 440).
		int centerPosX = (screenSize.width - dialogSize.width) / 2;
		int centerPosY = (screenSize.height - dialogSize.height) / 2;
		setLocation(centerPosX, centerPosY);
		addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent evt) {
	                formWindowClosing(evt);
	            }
	      });
		panel = new JPanel();
		panel1 = new JPanel();
		jTable = new JTable();
		tableModel = new ModelTableView();
		// GridLayout places components in the order they are added, so the table fills the top
		// half and the button panel the bottom half.
		getContentPane().setLayout(new GridLayout(2,1));
		tableModel.setList(ihtkkCerts);
		jTable.setModel(tableModel);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable.addMouseListener(new MouseAdapter() {
	        	public void mouseClicked(java.awt.event.MouseEvent evt) {
	        		jTableMouseClicked(evt);
	        		result = true;
	   	    }
	    });
		JScrollPane scroll = new JScrollPane();
		scroll.setViewportView(jTable);			
		getContentPane().add(scroll,BorderLayout.PAGE_START);
		select = new JButton("CHỌN");
		select.setEnabled(false);
		select.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectActionPerformed(evt);
		    }
		 });
		panel.add(select);
		getContentPane().add(panel,BorderLayout.PAGE_END);
    }
	
	/**
	 * setVisible(true) does not return until the dialog is hidden, because it is modal; the lines
	 * after it run only once the user has chosen or closed the window.
	 */
	public boolean run(){
		setResizable(false);
		setVisible(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setModal(true);
		return result;
	}
	private void jTableMouseClicked(java.awt.event.MouseEvent evt) {
		select.setEnabled(true);
	}
	private void selectActionPerformed(ActionEvent evt) {
		// The selected row index equals the vector index because setList adds rows in the vector's
		// order and the table has no sorter.
		returnCert = (CertInfor)ihtkkCerts.get(jTable.getSelectedRow());
		setVisible(false);
	}
	/**
	 * Runs when the user closes the window, before the default close action hides the dialog and
	 * run() returns false.
	 */
	private void formWindowClosing(WindowEvent evt) {
		returnCert = null;
		result = false;
	}
	CertInfor returnCert = new CertInfor();
	public CertInfor getCertInfor(){
		return returnCert;
	}
	class ModelTableView extends AbstractTableModel{
		
		private static final long serialVersionUID = 1L;
		private final String[] columnsName= {"STT","CHỦ THỂ", "NHÀ CUNG CẤP", "NGÀY HIỆU LỰC", "NGÀY HẾT HẠN", "SERIAL"};        
		private Vector rows = new Vector<Vector<Object>>();		  
		
	     /**
	      * Appends one row per entry without clearing earlier rows; STT counts from 1, so three
	      * entries get 1, 2 and 3.
	      */
	     public void setList(Vector data){
	    	 Iterator it = data.iterator();
	    	 int stt = 0;
	    	 while(it.hasNext()){
	    		 stt++;
	    		 Vector row = new Vector();
	    		 CertInfor cert = (CertInfor)it.next();
	    		 row.add(stt);
	    		 row.add(cert.getChuThe());
	    		 row.add(cert.getNhaCCap());
	    		 row.add(cert.getNgayHLuc());
	    		 row.add(cert.getNgayHHan());
	    		 row.add(InitSigning.convertDecToHex(cert.getSerial()));
	    		 rows.add(row);
	    		 fireTableRowsInserted(rows.size() - 1, rows.size() + 1);
	    	 }
	     }
	     public void removeLid() {
				rows.removeAllElements();
		  }
	     public void editCell(int row, int col, Object value) {
				Vector<Object> t = new Vector<Object>();
				t = (Vector)rows.get(row);
				t.set(col, value);
		  }
	     public void delete() {
	    	  rows.removeAllElements();
	     }
	     public void removeData(int index){
	    	  rows.remove(index);
	     }
	     @Override
	     public int getRowCount() {
	         return  rows.size() > 0 ? rows.size() : 0;
	     }
	     @Override
	     public int getColumnCount() {
	         return  columnsName.length;
	     }
	     public String getColumnName(int c) {
				return columnsName[c];
		  }
	     @Override
	     public Object getValueAt(int r, int c) {
	    	 // Returns null while the model is empty; otherwise r and c must be in range or Vector
	    	 // throws.
	    	 if(rows.size() != 0){
	    		 return ((Vector)(rows.elementAt(r))).elementAt(c);
	    	 }else
	    		 return null;
	     }
    	 public boolean isCellEditable(int row, int col) {
	        if (col == 5){
			      return true;
		    }
			return false;
		 }
	}
}

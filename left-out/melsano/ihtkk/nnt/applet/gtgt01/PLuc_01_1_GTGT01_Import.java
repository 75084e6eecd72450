package melsano.ihtkk.nnt.applet.gtgt01;

import java.applet.Applet;
import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_1_GTGT_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_1_GTGT_Detail_Bean;

/**
 * Applet that reads the first sheet of a chosen spreadsheet and imports five consecutive sections
 * of invoice rows. The sections are not taxable, 0%, 5%, 10%, and not aggregated on the 01/GTGT
 * return. It validates each row and returns the rows as an HTML table string for the page.
 */
public class PLuc_01_1_GTGT01_Import extends Applet
{	
	/**
	 * Title used for every dialog this applet shows.
	 */
	private static final String MESSAGE_DIALOG_TITLE="iHTKK";	
        /**
         * Upper bound on imported data rows, set once in init from the applet parameter.
         */
        private int maxRowNumber;
        private String rowNumberMsg;

	/**
	 * Entry point called from page script. doPrivileged runs the file chooser and file read with
	 * the applet's own permissions rather than those of the calling script. Any exception is
	 * reported with its message and turns into a null result. The caller also gets null when the
	 * user cancels or a row fails validation, so null means nothing was imported.
	 */
	public String javaScriptImportPLuc_01_1_GTGT01_FromExcel() 
        {
            final Component appletCom = this;
            String plucHTMLContent = (String)AccessController.doPrivileged(new PrivilegedAction()
            {
                @Override
                public Object run() {
                    String plucHTMLContent=null;
                    try {
                        plucHTMLContent = importPLuc_01_1_GTGT01_FromExcel();
                    } catch (Exception ex) {
                         // Message type 1 is JOptionPane.INFORMATION_MESSAGE; every dialog in this
                         // class uses it, including the error reports.
                         JOptionPane.showMessageDialog(appletCom, "Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu ("+ex.getMessage()+")", MESSAGE_DIALOG_TITLE, 1);
                         ex.printStackTrace();
                    }                    
                    // plucHTMLContent stays null when an exception was thrown, so the script sees
                    // the same null as for a cancelled import.
                    return plucHTMLContent;
                }
            });

            return plucHTMLContent;
    }
    
   /**
    * init runs before any import, so maxRowNumber and rowNumberMsg are set by the time the import
    * checks them.
    */
   public @Override void init() 
   {
        //Init applet       
        String maxRowNumberStr=getParameter("maxRowNumber");
        // The maxRowNumber parameter is required. A missing or non-numeric value makes the Integer
        // constructor throw NumberFormatException and init fails.
        maxRowNumber=new Integer(maxRowNumberStr).intValue();
        // The message is built once here with the limit embedded, for example "... vượt quá 500
        // dòng." for a limit of 500.
        rowNumberMsg="Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
   }

    // Escapes text so it can be placed safely inside an HTML attribute value
    private static String escapeHtml(String value)
    {
        // A null argument is returned as null. When concatenated into the markup it then appears
        // as the text "null".
        if (value == null)
        {
            return null;
        }
        // "&" must be replaced first; otherwise the "&" inside the entities added by the later
        // replacements would be escaped a second time. Example: a<b & "c" becomes a&lt;b &amp;
        // &quot;c&quot;.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
   
	public String importPLuc_01_1_GTGT01_FromExcel() throws Exception
	{   		
		final JFileChooser fileChooser = new JFileChooser();		
		FileFilter excelFilter = new ExtensionFileFilter(".xls", new String[] { "XLS" });
		fileChooser.setFileFilter(excelFilter);				
		// Any result other than APPROVE_OPTION, whether cancel or close, skips the import and
		// returns null at the end.
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {

            String fileName = fileChooser.getSelectedFile().getAbsolutePath();
            String plucHTMLContent="";
			
                        InputStream wbIn = new FileInputStream(fileName);
                        // WorkbookFactory decides between the .xls and .xlsx readers from the file
                        // content, not from its extension.
                        Workbook wb = WorkbookFactory.create(wbIn);
                        Sheet sheet = wb.getSheetAt(0);

                        PLuc_01_1_GTGT_Bean pluc_01_1_GTGT=new PLuc_01_1_GTGT_Bean();
                        ArrayList pluc_Detail_List=new ArrayList();
                        ArrayList koChiuThueList=new ArrayList();
                        ArrayList thue0List=new ArrayList();
                        ArrayList thue5List=new ArrayList();
                        ArrayList thue10List=new ArrayList();
                        ArrayList thueKoKhaiList=new ArrayList();
                        // Starts at 1 and is corrected by 7 before the row-limit check; see the
                        // comment there.
                        int rowNumber=1;
                        NumberFormat nf=NumberFormat.getInstance();
                        // Used to parse text dates as day/month/year and to get a Date for the
                        // future-date check.
                        SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
                        Date ngayTTDate  = new Date();  
                        // Fixed reference instant for the future-date check of every row in every
                        // section.
                        Date dateNow=new Date();
                        String dateStr=""; 
                        
                        // Row indexes are zero-based, so 19 is spreadsheet row 20, which this code
                        // takes as the first data row of section 1.
                        int rowIndex=19;                                                         
                        Row row = sheet.getRow(rowIndex);
                        
                        long tongDThuKoChiuThue=0;
                        
			// Each section runs from its first data row down to the row whose column B, trimmed
			// and lower-cased, reads "tổng". That row is the section's total and is never
			// imported. sheet.getRow returns null for a row that does not exist, so a sheet
			// without this marker ends in an exception, which the entry point shows in a dialog.
			while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase()))
			{
                            PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();
                            
                            // On entry row already holds this index, so the fetch reads the same
                            // row the loop test just examined.
                            row = sheet.getRow(rowIndex);                                
                            Cell c2=row.getCell(2);
                            Cell c3=row.getCell(3);
                            Cell c4=row.getCell(4);     
                            Cell c5=row.getCell(5);
                            Cell c6=row.getCell(6);     
                            Cell c7=row.getCell(7);
                            Cell c8=row.getCell(8);     
                            Cell c9=row.getCell(9);     
                            Cell c10=row.getCell(10);   
                            
                            // A dd/MM/yyyy format is forced onto the issue-date cell of each row
                            // before it is read, so toString treats a numeric cell in column E as
                            // a date whatever format the file itself gives it. The change exists
                            // only in the in-memory workbook, because nothing is written back to
                            // the file. A new style is created for every row read.
                            DataFormat format = wb.createDataFormat();
                            CellStyle style = wb.createCellStyle();
                            style.setDataFormat(format.getFormat("dd/MM/yyyy"));                           
                            // Without this style a numeric date cell stringifies as a plain number
                            // with no dash and would be sent to the text branch.
                            c4.setCellStyle(style);
                            
                            if (c2.toString().trim().length() != 0 && c3.toString().trim().length() != 0 
                                && c4.toString().trim().length() != 0
                                && c5.getStringCellValue().trim().length() != 0 )
                            {                                                        
                                String cell2Str=c2.toString().trim();
                                // The symbol keeps at most its first 20 characters.
                                if (cell2Str.length()>20)
                                {
                                    cell2Str=cell2Str.substring(0,20);
                                }
                                detail.setKyhieuHDon_01_1_GTGT(cell2Str);      
                                
                                 //Check hoa don chua thanh cong neu la so , so thap phan
                                    String cell3Str = c3.toString().trim();
                                    // Numeric cells stringify as Java doubles, so an invoice
                                    // number entered as a number arrives as "123.0", or in
                                    // exponent form from 10^7 upward, such as "1.2345678E7". The
                                    // ".0" is stripped, giving "123". In exponent form the dots
                                    // are removed and the text is cut at "E", so "1.2345678E7"
                                    // becomes "12345678". Text without a dot passes through
                                    // unchanged.
                                    int shd=cell3Str.lastIndexOf(".0");
                                    if (shd > -1)
                                    {
                                        // For "123.0" the ".0" is removed, leaving "123", which
                                        // has no further dot and skips the exponent handling.
                                        cell3Str=cell3Str.replace(".0", "");
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));
                                        }
                                    }      
                                    else
                                    {
                                        // A number below 10^7 always carries ".0" and is handled
                                        // above. A dot here comes from exponent form such as
                                        // "1.2345678E7".
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));                                   
                                        }
                                    }      
                                    // The invoice number is capped at 20 characters after
                                    // normalisation.
                                    if (cell3Str.length()>20)
                                    {
                                            cell3Str=cell3Str.substring(0,20);        
                                    }            
                                detail.setSoHDon_01_1_GTGT(cell3Str);                                
                                
                                // rowCount is the 1-based spreadsheet row number shown in the
                                // messages: rowIndex 19 is reported as "Dòng thứ: 20".
                                int rowCount=rowIndex+1;                              
                                
                                String cellStr4=c4.toString().trim();                                     
                                    
                              // The date style set above makes toString render a date-formatted
                              // numeric cell as text with dashes, so a dash here sends the cell to
                              // the branch that reads it with getDateCellValue. A date typed as
                              // text, such as "05/03/2020", has no dash and goes to the text
                              // branch below.
                              if (cellStr4.indexOf("-") != -1)
                                {
                                    String dateString = IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");
                                    // On a null result the import stops with the format message,
                                    // which carries no row number.
                                    if (dateString != null)
                                    {
                                        dateString=IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");                                          

                                        //Check ngay nhap vao
                                        String ngay = dateString.substring(0, dateString.indexOf("/"));
                                        // Day, month and year are the pieces before the first
                                        // slash, between the first and last slash, and after the
                                        // last slash.
                                        String thang = dateString.substring(dateString.indexOf("/") +1, dateString.lastIndexOf("/"));
                                        String nam = dateString.substring(dateString.lastIndexOf("/") + 1);

                                        // The length and zero checks work on the text, so "0" and
                                        // "00" are rejected directly. Day and month may have one
                                        // or two characters and the year up to four.
                                        if (ngay.length() > 2)  
                                        {
                                            // Every validation failure shows a dialog and returns
                                            // null. Nothing parsed so far is returned, so the page
                                            // keeps its previous content.
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(ngay) || "00".equals(ngay))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                                return null;
                                            }
                                        }
                                        if (thang.length() > 2)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }	
                                        else
                                        {
                                            if ("0".equals(thang) || "00".equals(thang))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        } 
                                        if (nam.length() > 4)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        }
                                       
                                        // The numeric values are used only for the range checks
                                        // below; the stored date is the text form.
                                        long ng = IHTKKUtils.formatStringToNumber(ngay);
                                        long th = IHTKKUtils.formatStringToNumber(thang);
                                        long na = IHTKKUtils.formatStringToNumber(nam);

                                        // SimpleDateFormat is lenient by default, so this parse on
                                        // its own would accept 31/02 and roll it into March. The
                                        // parsed Date is used only for the future-date check
                                        // further down. The range checks that follow are what
                                        // reject impossible days. Text that does not match the
                                        // pattern at all throws ParseException, which reaches the
                                        // error dialog in the JavaScript entry point.
                                        ngayTTDate = dtf.parse(dateString);

                                        // Months above 12 are rejected here. Zero was caught by
                                        // the text check.
                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            // Months 1, 3, 5, 7, 8, 10 and 12 allow 31 days, and
                                            // months 4, 6, 9 and 11 allow 30. Only month 2 reaches
                                            // the leap-year branch. Month 0 never gets here,
                                            // because "0" and "00" were rejected above.
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }
                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    // This applies the Gregorian rule: a year not
                                                    // divisible by 4, or a century year not divisible by
                                                    // 400, has a 28-day February. 29/02/1900 is
                                                    // rejected, while 29/02/2000 and 29/02/2024 pass.
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        } 
                                        // dateNow is captured once before the first row, so every
                                        // row is compared with the same instant. dtf yields
                                        // midnight at the start of the issue date, so an invoice
                                        // dated today passes and only later days are refused.
                                        if(ngayTTDate.getTime() > dateNow.getTime())
                                        {
                                            JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        } 

                                        // The date branch stores the helper's rendering of the
                                        // cell's Date, the same value that was split and checked
                                        // above.
                                        detail.setNgayPHanh_01_1_GTGT(IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY"));       
                                    }
                                    else
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }

                                }
                                else
                                {
                                    // In the text branch the trimmed cell text is used as typed.
                                    // "5/3/2020" gives ngay "5", thang "3" and nam "2020".
                                    dateStr=c4.toString().trim();
                                    String ngay = dateStr.substring(0, dateStr.indexOf("/"));
                                    String thang = dateStr.substring(dateStr.indexOf("/") +1, dateStr.lastIndexOf("/"));
                                    String nam = dateStr.substring(dateStr.lastIndexOf("/") + 1);

                                    if (ngay.length() > 2)  
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(ngay) || "00".equals(ngay))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                    }
                                    if (thang.length() > 2)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }	
                                    else
                                    {
                                        if ("0".equals(thang) || "00".equals(thang))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    } 
                                    if (nam.length() > 4)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    }
                                    long ng = IHTKKUtils.formatStringToNumber(ngay);
                                    long th = IHTKKUtils.formatStringToNumber(thang);
                                    long na = IHTKKUtils.formatStringToNumber(nam);

                                    if (dateStr.indexOf("/") == -1)
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        // Lenient parsing again, so only the checks below reject
                                        // 31/04 or 30/02. The parse result is used only for the
                                        // future-date comparison.
                                        ngayTTDate = dtf.parse(dateStr);

                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }

                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        }
                                        // The same single dateNow is used as in the date branch,
                                        // so today's date passes and tomorrow's fails.
                                        if(ngayTTDate.getTime() > dateNow.getTime())
                                        {
                                            JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }

                                        // The text branch stores the cell text as typed, so
                                        // "5/3/2020" is kept with single-digit parts, unlike the
                                        // date branch.
                                        detail.setNgayPHanh_01_1_GTGT(c4.toString().trim());
                                    }
                                }
                                
                                // getStringCellValue needs a text cell; a numeric value in column
                                // F throws, and the error dialog reports it. Columns C, D, E and G
                                // go through toString and accept any cell type.
                                String cell5Str = c5.getStringCellValue().trim();
                                // The buyer name keeps at most 100 characters.
                                if (cell5Str.length()>100)
                                {
                                    cell5Str=cell5Str.substring(0,100);
                                }
                                detail.setTenNMua_01_1_GTGT(cell5Str);

                                //Check MST
                                String cell6Strs = c6.toString().trim();
                                // A tax code stored as a number stringifies in exponent form once
                                // it reaches 10^7, for example "1.234567891E9". Expanding the
                                // exponent gives "1234567891". Text codes
                                // contain no "E" and are left as typed.
                                int mst=cell6Strs.indexOf("E");
                                if (mst > -1)
                                {
                                    cell6Strs=new BigDecimal(cell6Strs).toPlainString();
                                    int ktr=cell6Strs.indexOf(".");
                                    if (ktr > -1)
                                    {
                                        cell6Strs=cell6Strs.replace(".", "");
                                    }
                                }
                                // The tax code is capped at 14 characters, matching maxlength 14
                                // on the generated input.
                                if (cell6Strs.length() > 14)
                                {
                                    cell6Strs=cell6Strs.substring(0,14);
                                }

                               detail.setMstNMua_01_1_GTGT(cell6Strs);
                               
                               // Column H must also be a text cell, because getStringCellValue
                               // throws on a number. It is capped at 100 characters.
                               String cell7Str = c7.getStringCellValue().trim();
                                if (cell7Str.length()>100)
                                {
                                    cell7Str=cell7Str.substring(0,100);
                                }
                                detail.setMatHang_01_1_GTGT(cell7Str);
                                
                               DecimalFormat df = new DecimalFormat("#"); 
                               String cell8Str =  df.format(c8.getNumericCellValue()).trim();
                               if (cell8Str.length() > 15)
                               {
                                   cell8Str=cell8Str.substring(0,15);
                               }
                               // The amount is stored as formatted by formatNumberString. The
                               // section total below is computed from this stored string, not from
                               // the raw cell.
                               detail.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils.formatNumberString(cell8Str));

                               // Not-taxable rows carry no VAT. Column J is not read in this
                               // section and the tax is fixed at "0", which the HTML emits as a
                               // hidden input.
                               detail.setThueGTGT_01_1_GTGT("0");
                               
                               if (c10 != null)
                               {
                                    detail.setGhiChu_01_1_GTGT(c10.toString().trim());   
                               }
                               else
                               {
                                    detail.setGhiChu_01_1_GTGT("");
                               }
                                // Group "1" marks the not-taxable section. The HTML builder
                                // chooses the section for each row by this value.
                                detail.setCtieuGroup_01_1_GTGT("1");                     
                                
                                koChiuThueList.add(detail);  
                                
                                // This adds the rounded whole-number amount as stored, so the
                                // total uses the same value the row displays.
                                tongDThuKoChiuThue=tongDThuKoChiuThue+IHTKKUtils.formatStringToNumber(detail.getDsoBanChuaThue_01_1_GTGT());
                                
                                // Only imported rows advance rowNumber. Rows that fail the guard
                                // are skipped without a message, but rowIndex still advances past
                                // them.
                                rowNumber++;         
                            }
                                
                            // Advancing before the loop test lets the test see the next row. When
                            // that row is the total, the loop ends with rowIndex on the total row.
                            rowIndex=rowIndex+1;                                                                                
                            row = sheet.getRow(rowIndex);            
			}
                        
                        // An empty section still gets one blank row with zero amounts so the table
                        // offers an editable row for it. This row does not count toward rowNumber
                        // or the section total.
                        if (koChiuThueList.isEmpty())
                        {
                             PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();                          
                             detail.setKyhieuHDon_01_1_GTGT("");
                             detail.setSoHDon_01_1_GTGT("");
                             detail.setNgayPHanh_01_1_GTGT("");
                             detail.setTenNMua_01_1_GTGT("");
                             detail.setMstNMua_01_1_GTGT("");
                             detail.setMatHang_01_1_GTGT("");
                             detail.setDsoBanChuaThue_01_1_GTGT("0");     
                             detail.setThueGTGT_01_1_GTGT("0");                           
                             detail.setGhiChu_01_1_GTGT("");
                             detail.setCtieuGroup_01_1_GTGT("1");     
                             koChiuThueList.add(detail);         
                        }

			row = sheet.getRow(rowIndex);                            
                        // The section total is formatted the same way as the row amounts before it
                        // is stored on the bean.
                        String tongDoanhThuStr=IHTKKUtils.formatNumberString(String.valueOf(tongDThuKoChiuThue));
                        
                        pluc_01_1_GTGT.setTongDThuBRaKChiuThue_01_1_GTGT(tongDoanhThuStr);
			pluc_01_1_GTGT.setDetailList(koChiuThueList); 
                        // This matches the two-row skip below. It is one of the three steps the
                        // final correction of 7 accounts for.
                        rowNumber+=2;  
                        // This skips the total row and the next section's heading row. For
                        // example, with section 1's total at index 22, the heading sits at 23 and
                        // section 2's data starts at 24. The template must keep exactly one row
                        // between a section's total and the next section's first data row.
                        rowIndex+=2;                                                                                    
                        row = sheet.getRow(rowIndex); 
                        long tongDThuThue0=0;
                        // Section 2 (0% rate) is read the same way and ends at its own "tổng" row.
                        while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase()))
			{
                            PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();
                            
                            row = sheet.getRow(rowIndex);                           
                            Cell c2=row.getCell(2);
                            Cell c3=row.getCell(3);
                            Cell c4=row.getCell(4);     
                            Cell c5=row.getCell(5);
                            Cell c6=row.getCell(6);     
                            Cell c7=row.getCell(7);
                            Cell c8=row.getCell(8);     
                            Cell c9=row.getCell(9);     
                            Cell c10=row.getCell(10); 
                            
                            // The same per-row date style as in section 1, so date cells in column
                            // E take the dash branch.
                            DataFormat format = wb.createDataFormat();
                            CellStyle style = wb.createCellStyle();
                            style.setDataFormat(format.getFormat("dd/MM/yyyy"));                           
                            
                            c4.setCellStyle(style);
                            
                            if (c2.toString().trim().length() != 0 && c3.toString().trim().length() != 0 
                                && c4.toString().trim().length() != 0
                                && c5.getStringCellValue().trim().length() != 0 )
                            {  
                                String cell2Str=c2.toString().trim();
                                if (cell2Str.length()>20)
                                {
                                    cell2Str=cell2Str.substring(0,20);
                                }
                                detail.setKyhieuHDon_01_1_GTGT(cell2Str); 
                                
                                 //Check hoa don chua thanh cong neu la so , so thap phan
                                    String cell3Str = c3.toString().trim();
                                    // Invoice numbers entered as numbers are normalised as in
                                    // section 1: "123.0" becomes "123" and "1.2345678E7" becomes
                                    // "12345678".
                                    int shd=cell3Str.lastIndexOf(".0");
                                    if (shd > -1)
                                    {
                                        cell3Str=cell3Str.replace(".0", "");
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));
                                        }
                                    }      
                                    else
                                    {
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));                                   
                                        }
                                    }      
                                    if (cell3Str.length()>20)
                                    {
                                            cell3Str=cell3Str.substring(0,20);        
                                    }            
                                detail.setSoHDon_01_1_GTGT(cell3Str);                                  
                                
                                // This is the 1-based spreadsheet row number reported in every
                                // message for this row.
                                int rowCount=rowIndex+1;                                
                                
                                // A dash appears only in the date-formatted rendering of a numeric
                                // cell, so this selects the getDateCellValue path.
                                if (c4.toString().trim().indexOf("-") != -1)
                                {
                                    String dateString = IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");
                                    
                                    if (dateString != null)
                                    {
                                        dateString=IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");

                                        //Check ngay nhap vao
                                        String ngay = dateString.substring(0, dateString.indexOf("/"));
                                        String thang = dateString.substring(dateString.indexOf("/") +1, dateString.lastIndexOf("/"));
                                        String nam = dateString.substring(dateString.lastIndexOf("/") + 1);

                                        if (ngay.length() > 2)  
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(ngay) || "00".equals(ngay))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                                return null;
                                            }
                                        }
                                        if (thang.length() > 2)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }	
                                        else
                                        {
                                            if ("0".equals(thang) || "00".equals(thang))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        } 
                                        if (nam.length() > 4)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        }

                                        long ng = IHTKKUtils.formatStringToNumber(ngay);
                                        long th = IHTKKUtils.formatStringToNumber(thang);
                                        long na = IHTKKUtils.formatStringToNumber(nam);

                                        // Lenient parsing. The parsed value is used only for the
                                        // future check; the range checks below reject impossible
                                        // days.
                                        ngayTTDate = dtf.parse(dateString);

                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            // The month lengths are 31 for months 1, 3, 5, 7, 8,
                                            // 10 and 12 and 30 for months 4, 6, 9 and 11. February
                                            // follows the leap-year test below.
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }
                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    // A 28-day February applies to non-leap years,
                                                    // including century years not divisible by 400 such
                                                    // as 1900.
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        } 
                                            // Issue dates after the moment captured in dateNow are
                                            // refused; a date equal to today passes.
                                            if(ngayTTDate.getTime() > dateNow.getTime())
                                            {
                                                JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            } 

                                        detail.setNgayPHanh_01_1_GTGT(IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY"));              
                                    }
                                    else
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }

                                }
                                else
                                {
                                    // Text dates are split at the first and last slash, as in
                                    // section 1.
                                    dateStr=c4.toString().trim();
                                    String ngay = dateStr.substring(0, dateStr.indexOf("/"));
                                    String thang = dateStr.substring(dateStr.indexOf("/") +1, dateStr.lastIndexOf("/"));
                                    String nam = dateStr.substring(dateStr.lastIndexOf("/") + 1);

                                    if (ngay.length() > 2)  
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(ngay) || "00".equals(ngay))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                    }
                                    if (thang.length() > 2)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }	
                                    else
                                    {
                                        if ("0".equals(thang) || "00".equals(thang))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    } 
                                    if (nam.length() > 4)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    }

                                    long ng = IHTKKUtils.formatStringToNumber(ngay);
                                    long th = IHTKKUtils.formatStringToNumber(thang);
                                    long na = IHTKKUtils.formatStringToNumber(nam);

                                    if (dateStr.indexOf("/") == -1)
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        // The parse result is used only for the future check;
                                        // impossible days are rejected by the range checks below.
                                        ngayTTDate = dtf.parse(dateStr);

                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }

                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        }
                                        if(ngayTTDate.getTime() > dateNow.getTime())
                                        {
                                            JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }

                                        // The text as typed is stored, not a reformatted date.
                                        detail.setNgayPHanh_01_1_GTGT(c4.toString().trim());
                                    }
                                }                                                                                                                                            
                                // Column F must be a text cell for getStringCellValue.
                                String cell5Str = c5.getStringCellValue().trim();
                                if (cell5Str.length()>100)
                                {
                                    cell5Str=cell5Str.substring(0,100);
                                }
                                detail.setTenNMua_01_1_GTGT(cell5Str);

                                //Check MST
                                String cell6Strs = c6.toString().trim();
                                // Exponent-form tax codes are expanded to all their digits, so
                                // "1.234567891E9" becomes "1234567891".
                                int mst=cell6Strs.indexOf("E");
                                if (mst > -1)
                                {
                                    cell6Strs=new BigDecimal(cell6Strs).toPlainString();
                                    int ktr=cell6Strs.indexOf(".");
                                    if (ktr > -1)
                                    {
                                        cell6Strs=cell6Strs.replace(".", "");
                                    }
                                }
                                if (cell6Strs.length() > 14)
                                {
                                    cell6Strs=cell6Strs.substring(0,14);
                                }

                               detail.setMstNMua_01_1_GTGT(cell6Strs);
                               
                               String cell7Str = c7.getStringCellValue().trim();
                                if (cell7Str.length()>100)
                                {
                                    cell7Str=cell7Str.substring(0,100);
                                }
                                detail.setMatHang_01_1_GTGT(cell7Str);                               
                                 
                               DecimalFormat df = new DecimalFormat("#"); 
                               String cell8Str =  df.format(c8.getNumericCellValue()).trim();
                               if (cell8Str.length() > 15)
                               {
                                   cell8Str=cell8Str.substring(0,15);
                               }
                               detail.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils.formatNumberString(cell8Str));
                               
                               // The 0% section has no VAT amount either; column J is ignored and
                               // the tax is fixed at "0".
                               detail.setThueGTGT_01_1_GTGT("0");
                               
                               if (c10 != null)
                               {
                                    detail.setGhiChu_01_1_GTGT(c10.toString().trim());   
                               }
                               else
                               {
                                    detail.setGhiChu_01_1_GTGT("");
                               }
                                // Group "2" places the row under the 0% heading in the generated
                                // table.
                                detail.setCtieuGroup_01_1_GTGT("2");                     
                                thue0List.add(detail); 
                                
                                // The 0% section sums sales only; no tax total is kept for it.
                                tongDThuThue0=tongDThuThue0+IHTKKUtils.formatStringToNumber(detail.getDsoBanChuaThue_01_1_GTGT());
                                
                                rowNumber++;         
                            }
                                
                            rowIndex=rowIndex+1;                                                                                
                            row = sheet.getRow(rowIndex); 
			}
                        
                        // A blank placeholder row for group 2 keeps the section visible and
                        // editable when no row was imported.
                        if (thue0List.isEmpty())
                        {
                             PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();                          
                             detail.setKyhieuHDon_01_1_GTGT("");
                             detail.setSoHDon_01_1_GTGT("");
                             detail.setNgayPHanh_01_1_GTGT("");
                             detail.setTenNMua_01_1_GTGT("");
                             detail.setMstNMua_01_1_GTGT("");
                             detail.setMatHang_01_1_GTGT("");
                             detail.setDsoBanChuaThue_01_1_GTGT("0");                                
                             detail.setThueGTGT_01_1_GTGT("0");
                             detail.setGhiChu_01_1_GTGT("");
                             detail.setCtieuGroup_01_1_GTGT("2");          
                             thue0List.add(detail);              
                        }

			row = sheet.getRow(rowIndex); 
                        // The 0% sales total is stored formatted on the bean.
                        String tongDoanhThuThue0Str=IHTKKUtils.formatNumberString(String.valueOf(tongDThuThue0));
                        pluc_01_1_GTGT.setTongDThuBRaThue0_01_1_GTGT(tongDoanhThuThue0Str);
                        
			pluc_01_1_GTGT.setDetailList(thue0List); 
                        // This is the second of the three rowNumber steps covered by the final
                        // correction.
                        rowNumber+=2;  
                        // This skips the 0% section's total row and the 5% section's heading row.
                        rowIndex+=2;                                                                                    
                        row = sheet.getRow(rowIndex); 
                        
                        // The 5% section keeps both a sales total and a VAT total.
                        long tongDSoBRaThue5=0;
                        long tongThueBRaThue5=0;
                        
                        //Thue Suat 5%
                        while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase()))
			{
                            // Each iteration starts with a fresh detail bean; beans for rows that
                            // fail the guard are discarded.
                            PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();
                            
                            row = sheet.getRow(rowIndex);                          
                            Cell c2=row.getCell(2);
                            Cell c3=row.getCell(3);
                            Cell c4=row.getCell(4);     
                            Cell c5=row.getCell(5);
                            Cell c6=row.getCell(6);     
                            Cell c7=row.getCell(7);
                            Cell c8=row.getCell(8);     
                            Cell c9=row.getCell(9);     
                            Cell c10=row.getCell(10);
                            
                            // The date style is forced on column E again for each 5% row.
                            DataFormat format = wb.createDataFormat();
                            CellStyle style = wb.createCellStyle();
                            style.setDataFormat(format.getFormat("dd/MM/yyyy"));                           
                            c4.setCellStyle(style);
                            
                            if (  c2.toString().trim().length() != 0 && c3.toString().trim().length() != 0
                                 && c4.toString().trim().length() != 0
                                 && c5.getStringCellValue().trim().length() != 0 )
                            {                          
                                String cell2Str=c2.toString().trim();
                                if (cell2Str.length()>20)
                                {
                                    cell2Str=cell2Str.substring(0,20);
                                }
                                detail.setKyhieuHDon_01_1_GTGT(cell2Str); 
                                
                                   //Check hoa don chua thanh cong neu la so , so thap phan
                                    String cell3Str = c3.toString().trim();
                                    // Numeric invoice numbers lose ".0" or their exponent, as in
                                    // the earlier sections.
                                    int shd=cell3Str.lastIndexOf(".0");
                                    if (shd > -1)
                                    {
                                        cell3Str=cell3Str.replace(".0", "");
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));
                                        }
                                    }      
                                    else
                                    {
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));                                   
                                        }
                                    }      
                                    if (cell3Str.length()>20)
                                    {
                                            cell3Str=cell3Str.substring(0,20);        
                                    }            
                                detail.setSoHDon_01_1_GTGT(cell3Str);                                 
                                
                                // The 1-based spreadsheet row number shown in the messages for
                                // this row.
                                int rowCount=rowIndex+1;                                
                                
                              // The dash marks a date-formatted numeric cell, which is read
                              // through getDateCellValue.
                              if (c4.toString().trim().indexOf("-") != -1)
                                {
                                    String dateString = IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");
                                    
                                    if (dateString != null)
                                    {
                                        dateString=IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");

                                        //Check ngay nhap vao
                                        String ngay = dateString.substring(0, dateString.indexOf("/"));
                                        String thang = dateString.substring(dateString.indexOf("/") +1, dateString.lastIndexOf("/"));
                                        String nam = dateString.substring(dateString.lastIndexOf("/") + 1);

                                        if (ngay.length() > 2)  
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(ngay) || "00".equals(ngay))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                                return null;
                                            }
                                        }
                                        if (thang.length() > 2)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }	
                                        else
                                        {
                                            if ("0".equals(thang) || "00".equals(thang))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        } 
                                        if (nam.length() > 4)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        }

                                        long ng = IHTKKUtils.formatStringToNumber(ngay);
                                        long th = IHTKKUtils.formatStringToNumber(thang);
                                        long na = IHTKKUtils.formatStringToNumber(nam);

                                        // This lenient parse serves only the future-date
                                        // comparison.
                                        ngayTTDate = dtf.parse(dateString);

                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            // The 31-day months are checked here, the 30-day
                                            // months next, and February last.
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }
                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    // In a non-leap year February is limited to 28 days;
                                                    // 29/02/2023 is rejected here.
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        } 
                                            // Future issue dates are refused against the single
                                            // dateNow.
                                            if(ngayTTDate.getTime() > dateNow.getTime())
                                            {
                                                JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            } 

                                        detail.setNgayPHanh_01_1_GTGT(IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY"));          
                                    }
                                    else
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }

                                }
                                else
                                {
                                    // Text dates are split at the slashes; "5/3/2020" yields "5",
                                    // "3" and "2020".
                                    dateStr=c4.toString().trim();
                                    String ngay = dateStr.substring(0, dateStr.indexOf("/"));
                                    String thang = dateStr.substring(dateStr.indexOf("/") +1, dateStr.lastIndexOf("/"));
                                    String nam = dateStr.substring(dateStr.lastIndexOf("/") + 1);

                                    if (ngay.length() > 2)  
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(ngay) || "00".equals(ngay))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                    }
                                    if (thang.length() > 2)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }	
                                    else
                                    {
                                        if ("0".equals(thang) || "00".equals(thang))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    } 
                                    if (nam.length() > 4)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    }

                                    long ng = IHTKKUtils.formatStringToNumber(ngay);
                                    long th = IHTKKUtils.formatStringToNumber(thang);
                                    long na = IHTKKUtils.formatStringToNumber(nam);

                                    if (dateStr.indexOf("/") == -1)
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        // Only the future check uses this parsed value.
                                        ngayTTDate = dtf.parse(dateStr);

                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }
                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        }
                                        if(ngayTTDate.getTime() > dateNow.getTime())
                                        {
                                            JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }

                                        // The cell text is kept as typed.
                                        detail.setNgayPHanh_01_1_GTGT(c4.toString().trim());
                                    }
                                }                                                                                                  
                                // Column F must be text, because a numeric cell throws in
                                // getStringCellValue.
                                String cell5Str = c5.getStringCellValue().trim();
                                if (cell5Str.length()>100)
                                {
                                    cell5Str=cell5Str.substring(0,100);
                                }
                                detail.setTenNMua_01_1_GTGT(cell5Str);
                                
                                //Check MST
                                String cell6Strs = c6.toString().trim();
                                // Exponent-form tax codes are expanded to all their digits.
                                int mst=cell6Strs.indexOf("E");
                                if (mst > -1)
                                {
                                    cell6Strs=new BigDecimal(cell6Strs).toPlainString();
                                    int ktr=cell6Strs.indexOf(".");
                                    if (ktr > -1)
                                    {
                                        cell6Strs=cell6Strs.replace(".", "");
                                    }
                                }
                                if (cell6Strs.length() > 14)
                                {
                                    cell6Strs=cell6Strs.substring(0,14);
                                }

                               detail.setMstNMua_01_1_GTGT(cell6Strs);
                                
                               String cell7Str = c7.getStringCellValue().trim();
                                if (cell7Str.length()>100)
                                {
                                    cell7Str=cell7Str.substring(0,100);
                                }
                                detail.setMatHang_01_1_GTGT(cell7Str);
                                
                               DecimalFormat df = new DecimalFormat("#"); 
                               String cell8Str =  df.format(c8.getNumericCellValue()).trim();
                               if (cell8Str.length() > 15)
                               {
                                   cell8Str=cell8Str.substring(0,15);
                               }
                               detail.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils.formatNumberString(cell8Str));
                               
                               // From the 5% section on, the VAT amount is read from column J as a
                               // number, rounded half-even and capped at 20 characters. A text
                               // cell here throws.
                               String cell9Str = new DecimalFormat("#").format(c9.getNumericCellValue()).trim();
                                if (cell9Str.length() > 20)
                                {
                                    cell9Str=cell9Str.substring(0,20);
                                }
                                detail.setThueGTGT_01_1_GTGT(IHTKKUtils.formatNumberString(cell9Str));
                               
                               if (c10 != null)
                               {
                                    detail.setGhiChu_01_1_GTGT(c10.toString().trim());   
                               }
                               else
                               {
                                    detail.setGhiChu_01_1_GTGT("");
                               }
                                // Group "3" marks the 5% section.
                                detail.setCtieuGroup_01_1_GTGT("3");                     
                                thue5List.add(detail);  
                                
                                tongDSoBRaThue5=tongDSoBRaThue5+IHTKKUtils.formatStringToNumber(detail.getDsoBanChuaThue_01_1_GTGT());
                                
                                // The VAT total is built from the stored, formatted tax amounts.
                                tongThueBRaThue5=tongThueBRaThue5+IHTKKUtils.formatStringToNumber(detail.getThueGTGT_01_1_GTGT());

                                rowNumber++;         
                            }
                                
                            rowIndex=rowIndex+1;                                                                                
                            row = sheet.getRow(rowIndex); 
			}
                        
                        // A blank placeholder row for group 3 is added when no 5% row was
                        // imported; it adds nothing to either total.
                        if (thue5List.isEmpty())
                        {
                             PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();                           
                             detail.setKyhieuHDon_01_1_GTGT("");
                             detail.setSoHDon_01_1_GTGT("");
                             detail.setNgayPHanh_01_1_GTGT("");
                             detail.setTenNMua_01_1_GTGT("");
                             detail.setMstNMua_01_1_GTGT("");
                             detail.setMatHang_01_1_GTGT("");
                             detail.setDsoBanChuaThue_01_1_GTGT("0");                                
                             detail.setThueGTGT_01_1_GTGT("0");                             
                             detail.setGhiChu_01_1_GTGT("");
                             detail.setCtieuGroup_01_1_GTGT("3");                                    
                             thue5List.add(detail);                    
                        }
                        
			row = sheet.getRow(rowIndex);                            
                        
                        // Both 5% totals are stored formatted on the bean and read back later for
                        // the overall totals.
                        String tongDoanhThuThue5Str=IHTKKUtils.formatNumberString(String.valueOf(tongDSoBRaThue5));                        
                        String tongThueThue5Str=IHTKKUtils.formatNumberString(String.valueOf(tongThueBRaThue5));                        
                        
                        pluc_01_1_GTGT.setTongDThuBRaThue5_01_1_GTGT(tongDoanhThuThue5Str);
			pluc_01_1_GTGT.setTongThueBRaThue5_01_1_GTGT(tongThueThue5Str);
			
                        pluc_01_1_GTGT.setDetailList(thue5List); 
                        // This is the third and last rowNumber step; it skips the 5% total row and
                        // the 10% heading row.
                        rowNumber+=2;  rowIndex+=2;                                                                                    
                        row = sheet.getRow(rowIndex); 
                        
                        // The 10% section keeps sales and VAT totals like the 5% section.
                        long tongDSoBRaThue10=0;
                        long tongThueBRaThue10=0;
                        
                        //Thue Suat 10%
                        while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase()))
			{
                            // The layout and rules are the same as in section 3; only the group
                            // value and the totals differ.
                            PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();
                            
                            row = sheet.getRow(rowIndex);                            
                            Cell c2=row.getCell(2);
                            Cell c3=row.getCell(3);
                            Cell c4=row.getCell(4);     
                            Cell c5=row.getCell(5);
                            Cell c6=row.getCell(6);     
                            Cell c7=row.getCell(7);
                            Cell c8=row.getCell(8);     
                            Cell c9=row.getCell(9);     
                            Cell c10=row.getCell(10);
                            
                            // The date style is forced onto column E for each 10% row.
                            DataFormat format = wb.createDataFormat();
                            CellStyle style = wb.createCellStyle();
                            style.setDataFormat(format.getFormat("dd/MM/yyyy"));                           
                            c4.setCellStyle(style);
                            
                            if (  c2.toString().trim().length() != 0 && c3.toString().trim().length() != 0
                                 && c4.toString().trim().length() != 0
                                 && c5.getStringCellValue().trim().length() != 0 )
                            {                          
                                String cell2Str=c2.toString().trim();
                                if (cell2Str.length()>20)
                                {
                                    cell2Str=cell2Str.substring(0,20);
                                }
                                detail.setKyhieuHDon_01_1_GTGT(cell2Str); 
                                
                                   //Check hoa don chua thanh cong neu la so , so thap phan
                                    String cell3Str = c3.toString().trim();
                                    // Numeric invoice numbers are normalised as before:
                                    // "1.2345678E7" becomes "12345678".
                                    int shd=cell3Str.lastIndexOf(".0");
                                    if (shd > -1)
                                    {
                                        cell3Str=cell3Str.replace(".0", "");
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));
                                        }
                                    }      
                                    else
                                    {
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));                                   
                                        }
                                    }      
                                    if (cell3Str.length()>20)
                                    {
                                            cell3Str=cell3Str.substring(0,20);        
                                    }            
                                detail.setSoHDon_01_1_GTGT(cell3Str);                                 
                                
                                // This row number appears in every validation message for the row.
                                int rowCount=rowIndex+1;                                
                                
                              // A dash selects the date-cell path, as in the other sections.
                              if (c4.toString().trim().indexOf("-") != -1)
                                {
                                    String dateString = IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");
                                    if (dateString != null)
                                    {
                                        dateString=IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");

                                        //Check ngay nhap vao
                                        String ngay = dateString.substring(0, dateString.indexOf("/"));
                                        String thang = dateString.substring(dateString.indexOf("/") +1, dateString.lastIndexOf("/"));
                                        String nam = dateString.substring(dateString.lastIndexOf("/") + 1);

                                        if (ngay.length() > 2)  
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(ngay) || "00".equals(ngay))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                                return null;
                                            }
                                        }
                                        if (thang.length() > 2)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }	
                                        else
                                        {
                                            if ("0".equals(thang) || "00".equals(thang))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        } 
                                        if (nam.length() > 4)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        }

                                        long ng = IHTKKUtils.formatStringToNumber(ngay);
                                        long th = IHTKKUtils.formatStringToNumber(thang);
                                        long na = IHTKKUtils.formatStringToNumber(nam);

                                        // This lenient parse is used only for comparison with
                                        // dateNow.
                                        ngayTTDate = dtf.parse(dateString);

                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }
                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    // The Gregorian leap-year rule decides whether
                                                    // February allows 28 or 29 days.
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        } 
                                            // Dates after dateNow are refused.
                                            if(ngayTTDate.getTime() > dateNow.getTime())
                                            {
                                                JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            } 

                                        detail.setNgayPHanh_01_1_GTGT(IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY"));          
                                    }
                                    else
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }

                                }
                                else
                                {
                                    // Text date handling is identical to the earlier sections.
                                    dateStr=c4.toString().trim();
                                    String ngay = dateStr.substring(0, dateStr.indexOf("/"));
                                    String thang = dateStr.substring(dateStr.indexOf("/") +1, dateStr.lastIndexOf("/"));
                                    String nam = dateStr.substring(dateStr.lastIndexOf("/") + 1);

                                    if (ngay.length() > 2)  
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(ngay) || "00".equals(ngay))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                    }
                                    if (thang.length() > 2)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }	
                                    else
                                    {
                                        if ("0".equals(thang) || "00".equals(thang))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    } 
                                    if (nam.length() > 4)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    }

                                    long ng = IHTKKUtils.formatStringToNumber(ngay);
                                    long th = IHTKKUtils.formatStringToNumber(thang);
                                    long na = IHTKKUtils.formatStringToNumber(nam);

                                    if (dateStr.indexOf("/") == -1)
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        // The parse result feeds only the future check.
                                        ngayTTDate = dtf.parse(dateStr);

                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }

                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        }
                                        if(ngayTTDate.getTime() > dateNow.getTime())
                                        {
                                            JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }

                                        // The typed text is stored unchanged.
                                        detail.setNgayPHanh_01_1_GTGT(c4.toString().trim());
                                    }
                                }                                                                                                   
                                String cell5Str = c5.getStringCellValue().trim();
                                if (cell5Str.length()>100)
                                {
                                    cell5Str=cell5Str.substring(0,100);
                                }
                                detail.setTenNMua_01_1_GTGT(cell5Str);
                                
                                //Check MST
                                String cell6Strs = c6.toString().trim();
                                // Exponent-form tax codes are expanded to all their digits.
                                int mst=cell6Strs.indexOf("E");
                                if (mst > -1)
                                {
                                    cell6Strs=new BigDecimal(cell6Strs).toPlainString();
                                    int ktr=cell6Strs.indexOf(".");
                                    if (ktr > -1)
                                    {
                                        cell6Strs=cell6Strs.replace(".", "");
                                    }
                                }
                                if (cell6Strs.length() > 14)
                                {
                                    cell6Strs=cell6Strs.substring(0,14);
                                }

                               detail.setMstNMua_01_1_GTGT(cell6Strs);
                                
                               String cell7Str = c7.getStringCellValue().trim();
                                if (cell7Str.length()>100)
                                {
                                    cell7Str=cell7Str.substring(0,100);
                                }
                                detail.setMatHang_01_1_GTGT(cell7Str);
                                
                               // Sales are a whole number with half-even rounding; a text cell
                               // throws.
                               DecimalFormat df = new DecimalFormat("#"); 
                               String cell8Str =  df.format(c8.getNumericCellValue()).trim();
                               if (cell8Str.length() > 15)
                               {
                                   cell8Str=cell8Str.substring(0,15);
                               }
                               detail.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils.formatNumberString(cell8Str));
                               
                               // The VAT amount comes from column J as a number, capped at 20
                               // characters.
                               String cell9Str = new DecimalFormat("#").format(c9.getNumericCellValue()).trim();
                                if (cell9Str.length() > 20)
                                {
                                    cell9Str=cell9Str.substring(0,20);
                                }
                                detail.setThueGTGT_01_1_GTGT(IHTKKUtils.formatNumberString(cell9Str));
                               
                               if (c10 != null)
                               {
                                    detail.setGhiChu_01_1_GTGT(c10.toString().trim());   
                               }
                               else
                               {
                                    detail.setGhiChu_01_1_GTGT("");
                               }
                                // Group "4" marks the 10% section.
                                detail.setCtieuGroup_01_1_GTGT("4");                     
                                thue10List.add(detail);   
                                
                                tongDSoBRaThue10=tongDSoBRaThue10+IHTKKUtils.formatStringToNumber(detail.getDsoBanChuaThue_01_1_GTGT());
                                               
                                // The 10% VAT total is built from the stored, formatted tax
                                // amounts.
                                tongThueBRaThue10=tongThueBRaThue10+IHTKKUtils.formatStringToNumber(detail.getThueGTGT_01_1_GTGT());
                                
                                rowNumber++;         
                            }
                                
                            rowIndex=rowIndex+1;                                                                                
                            row = sheet.getRow(rowIndex); 
			}
                        
                        // A placeholder row for group 4 is added when no 10% row was imported.
                        if (thue10List.isEmpty())
                        {
                             PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();
                             detail.setKyhieuHDon_01_1_GTGT("");
                             detail.setSoHDon_01_1_GTGT("");
                             detail.setNgayPHanh_01_1_GTGT("");
                             detail.setTenNMua_01_1_GTGT("");
                             detail.setMstNMua_01_1_GTGT("");
                             detail.setMatHang_01_1_GTGT("");
                             detail.setDsoBanChuaThue_01_1_GTGT("0");                                
                             detail.setThueGTGT_01_1_GTGT("0");                             
                             detail.setGhiChu_01_1_GTGT("");
                             detail.setCtieuGroup_01_1_GTGT("4");                                    
                             thue10List.add(detail);                         
                        }
                        
                        // Both 10% totals are stored formatted on the bean.
                        String tongDoanhThuThue10Str=IHTKKUtils.formatNumberString(String.valueOf(tongDSoBRaThue10));                        
                        String tongThueThue10Str=IHTKKUtils.formatNumberString(String.valueOf(tongThueBRaThue10));                        
                        
                        pluc_01_1_GTGT.setTongDThuBRaThue10_01_1_GTGT(tongDoanhThuThue10Str);
                                              
			pluc_01_1_GTGT.setTongThueBRaThue10_01_1_GTGT(tongThueThue10Str);
			
                        pluc_01_1_GTGT.setDetailList(thue10List); 
                        
                        // After the fourth section only rowIndex moves and rowNumber is left
                        // alone. That is why the correction before the row-limit check is 7 and
                        // not 9.
                        rowIndex+=2;                                                                                    
                        row = sheet.getRow(rowIndex); 
                        
                        //Thue Kokhai
                        
                        long tongDSoBRaThueKoKhai=0;
                        
                        long tongThueBRaThueKoKhai=0;
                        
                        // Section 5 holds goods and services not aggregated on the 01/GTGT return.
                        // It ends at its own "tổng" row, and nothing is read after it.
                        while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase()))
			{
                            PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();
                            
                            row = sheet.getRow(rowIndex);                           
                            Cell c2=row.getCell(2);
                            Cell c3=row.getCell(3);
                            Cell c4=row.getCell(4);     
                            Cell c5=row.getCell(5);
                            Cell c6=row.getCell(6);     
                            Cell c7=row.getCell(7);
                            Cell c8=row.getCell(8);     
                            Cell c9=row.getCell(9);     
                            Cell c10=row.getCell(10);
                            
                            // The date style is forced on column E for each row of section 5.
                            DataFormat format = wb.createDataFormat();
                            CellStyle style = wb.createCellStyle();
                            style.setDataFormat(format.getFormat("dd/MM/yyyy"));                           
                            c4.setCellStyle(style);
                            if (  c2.toString().trim().length() != 0 && c3.toString().trim().length() != 0
                                 && c4.toString().trim().length() != 0
                                 && c5.getStringCellValue().trim().length() != 0 )
                            {
                                String cell2Str=c2.toString().trim();
                                if (cell2Str.length()>20)
                                {
                                    cell2Str=cell2Str.substring(0,20);
                                }
                                detail.setKyhieuHDon_01_1_GTGT(cell2Str);  
                                
                                    //Check hoa don chua thanh cong neu la so , so thap phan
                                    String cell3Str = c3.toString().trim();
                                    // Invoice numbers are normalised as in the other sections.
                                    int shd=cell3Str.lastIndexOf(".0");
                                    if (shd > -1)
                                    {
                                        cell3Str=cell3Str.replace(".0", "");
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));
                                        }
                                    }      
                                    else
                                    {
                                        int ktr=cell3Str.indexOf(".");
                                        if (ktr > -1)
                                        {
                                            cell3Str=cell3Str.replace(".", "");
                                            cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));                                   
                                        }
                                    }      
                                    if (cell3Str.length()>20)
                                    {
                                            cell3Str=cell3Str.substring(0,20);        
                                    }            
                                
                                detail.setSoHDon_01_1_GTGT(cell3Str);                                 
                                
                                // The row number shown in messages for section 5 rows.
                                int rowCount=rowIndex+1;                                
                                
                              // A dash selects the date-cell path.
                              if (c4.toString().trim().indexOf("-") != -1)
                                {
                                    String dateString = IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");
                                    if (dateString != null)
                                    {
                                        dateString=IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY");

                                        //Check ngay nhap vao
                                        String ngay = dateString.substring(0, dateString.indexOf("/"));
                                        String thang = dateString.substring(dateString.indexOf("/") +1, dateString.lastIndexOf("/"));
                                        String nam = dateString.substring(dateString.lastIndexOf("/") + 1);

                                        if (ngay.length() > 2)  
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(ngay) || "00".equals(ngay))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                                return null;
                                            }
                                        }
                                        if (thang.length() > 2)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }	
                                        else
                                        {
                                            if ("0".equals(thang) || "00".equals(thang))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        } 
                                        if (nam.length() > 4)
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                            {
                                                JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            }
                                        }

                                        long ng = IHTKKUtils.formatStringToNumber(ngay);
                                        long th = IHTKKUtils.formatStringToNumber(thang);
                                        long na = IHTKKUtils.formatStringToNumber(nam);

                                        // Lenient parse, used only for the future check.
                                        ngayTTDate = dtf.parse(dateString);

                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }
                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    // In non-leap years February is limited to 28 days.
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        } 
                                            // Dates after dateNow are refused here too.
                                            if(ngayTTDate.getTime() > dateNow.getTime())
                                            {
                                                JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                            } 

                                        detail.setNgayPHanh_01_1_GTGT(IHTKKUtils.convertDateToString(c4.getDateCellValue(),"DD/MM/YYYY"));          
                                    }
                                    else
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }

                                }
                                else
                                {
                                    // Text dates are split at the slashes, as elsewhere.
                                    dateStr=c4.toString().trim();
                                    String ngay = dateStr.substring(0, dateStr.indexOf("/"));
                                    String thang = dateStr.substring(dateStr.indexOf("/") +1, dateStr.lastIndexOf("/"));
                                    String nam = dateStr.substring(dateStr.lastIndexOf("/") + 1);

                                    if (ngay.length() > 2)  
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(ngay) || "00".equals(ngay))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);		   
                                            return null;
                                        }
                                    }
                                    if (thang.length() > 2)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }	
                                    else
                                    {
                                        if ("0".equals(thang) || "00".equals(thang))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    } 
                                    if (nam.length() > 4)
                                    {
                                        JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                        return null;
                                    }
                                    else
                                    {
                                        if ("0".equals(nam) || "00".equals(nam) || "000".equals(nam) || "0000".equals(nam))
                                        {
                                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                    }

                                    long ng = IHTKKUtils.formatStringToNumber(ngay);
                                    long th = IHTKKUtils.formatStringToNumber(thang);
                                    long na = IHTKKUtils.formatStringToNumber(nam);

                                    if (dateStr.indexOf("/") == -1)
                                    {
                                        JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, 1);		   
                                        return null;
                                    }
                                    else
                                    {
                                        // The parse result is used only for the future check.
                                        ngayTTDate = dtf.parse(dateStr);

                                        if (th > 12)
                                        {  
                                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }
                                        else
                                        {
                                            if (th == 1 || th == 3 || th == 5 || th == 7 || th == 8 || th == 10 || th == 12)
                                            {      
                                                if(ng > 31)
                                                {   
                                                     JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                return null;
                                                }
                                            }

                                            else if (th == 4 || th == 6 || th == 9 || th == 11)
                                            {
                                                if(ng > 30)
                                                {  
                                                    JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                    return null;
                                                }
                                            }
                                            else
                                            {
                                                //LeapYear
                                                if((na % 4 != 0) || ((na % 100 ==0) && (na % 400 !=0 )))
                                                {
                                                    if(ng > 28)
                                                    {  
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                                else
                                                {
                                                    if (ng > 29)
                                                    {   
                                                        JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                                        return null;
                                                    }
                                                }
                                            }
                                        }
                                        if(ngayTTDate.getTime() > dateNow.getTime())
                                        {
                                            JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + (rowCount), MESSAGE_DIALOG_TITLE, 1);
                                            return null;
                                        }

                                        // The typed text is stored unchanged.
                                        detail.setNgayPHanh_01_1_GTGT(c4.toString().trim());
                                    }
                                }                                                                                                   
                                String cell5Str = c5.getStringCellValue().trim();
                                if (cell5Str.length()>100)
                                {
                                    cell5Str=cell5Str.substring(0,100);
                                }
                                detail.setTenNMua_01_1_GTGT(cell5Str);   
                                
                               //Check MST
                                String cell6Strs = c6.toString().trim();
                                // Exponent-form tax codes are expanded to all their digits.
                                int mst=cell6Strs.indexOf("E");
                                if (mst > -1)
                                {
                                    cell6Strs=new BigDecimal(cell6Strs).toPlainString();
                                    int ktr=cell6Strs.indexOf(".");
                                    if (ktr > -1)
                                    {
                                        cell6Strs=cell6Strs.replace(".", "");
                                    }
                                }
                                if (cell6Strs.length() > 14)
                                {
                                    cell6Strs=cell6Strs.substring(0,14);
                                }
                                detail.setMstNMua_01_1_GTGT(cell6Strs); 
                                
                               String cell7Str = c7.getStringCellValue().trim();
                                if (cell7Str.length()>100)
                                {
                                    cell7Str=cell7Str.substring(0,100);
                                }
                                detail.setMatHang_01_1_GTGT(cell7Str);
                                
                               // Sales are rounded half-even to a whole number.
                               DecimalFormat df = new DecimalFormat("#"); 
                               String cell8Str =  df.format(c8.getNumericCellValue()).trim();
                               // In this section sales keep up to 20 characters; the other
                               // sections cap them at 15.
                               if (cell8Str.length() > 20)
                               {
                                   cell8Str=cell8Str.substring(0,20);
                               }
                               detail.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils.formatNumberString(cell8Str));
                               
                               // The VAT amount in column J must be numeric and is capped at 20
                               // characters.
                               String cell9Str = new DecimalFormat("#").format(c9.getNumericCellValue()).trim();
                                if (cell9Str.length() > 20)
                                {
                                    cell9Str=cell9Str.substring(0,20);
                                }
                                detail.setThueGTGT_01_1_GTGT(IHTKKUtils.formatNumberString(cell9Str));
                                           
                                if (c10 != null)
                                {
                                    detail.setGhiChu_01_1_GTGT(c10.toString().trim());   
                                }
                                else
                                {
                                    detail.setGhiChu_01_1_GTGT("");
                                }
                                // Group "5" marks the not-aggregated section.
                                detail.setCtieuGroup_01_1_GTGT("5");                     
                                thueKoKhaiList.add(detail);   
                                
                                // Section 5 keeps its own totals, which stay out of the overall
                                // sales and VAT totals below.
                                tongDSoBRaThueKoKhai=tongDSoBRaThueKoKhai+IHTKKUtils.formatStringToNumber(detail.getDsoBanChuaThue_01_1_GTGT());
                                               
                                tongThueBRaThueKoKhai=tongThueBRaThueKoKhai+IHTKKUtils.formatStringToNumber(detail.getThueGTGT_01_1_GTGT());

                                rowNumber++;         
                            }
                                
                            rowIndex=rowIndex+1;                                                                                
                            row = sheet.getRow(rowIndex); 
			}
                        
                        // A placeholder row with group "5" is added when section 5 imported
                        // nothing.
                        if (thueKoKhaiList.isEmpty())
                        {
                             PLuc_01_1_GTGT_Detail_Bean detail=new PLuc_01_1_GTGT_Detail_Bean();
                             
                             detail.setKyhieuHDon_01_1_GTGT("");
                             detail.setSoHDon_01_1_GTGT("");
                             detail.setNgayPHanh_01_1_GTGT("");
                             detail.setTenNMua_01_1_GTGT("");
                             detail.setMstNMua_01_1_GTGT("");
                             detail.setMatHang_01_1_GTGT("");
                             detail.setDsoBanChuaThue_01_1_GTGT("0");                                
                             detail.setThueGTGT_01_1_GTGT("0");                             
                             detail.setGhiChu_01_1_GTGT("");
                             detail.setCtieuGroup_01_1_GTGT("5");                                    
                             thue10List.add(detail);                           
                        }
                        
                        // rowNumber starts at 1 and gains 2 after each of the first three sections
                        // but not after the fourth, so at this point it is 1 + 6 = 7 more than the
                        // number of imported data rows. Subtracting 7 leaves the real count: with
                        // 3 imported rows rowNumber is 10 here and becomes 3. If a section step is
                        // added or removed, or the starting value changes, this constant must
                        // change with it.
                        rowNumber-=7;
                        
                        // The limit comes from the maxRowNumber applet parameter read in init. It
                        // is checked only after all five sections have been parsed and every row's
                        // date has been validated, so an oversized file still reports row errors
                        // first. Only rows that passed the column guard count toward it; the blank
                        // rows added for empty sections do not.
                        if (rowNumber > maxRowNumber)
                        {                              
                            JOptionPane.showMessageDialog(this, rowNumberMsg, MESSAGE_DIALOG_TITLE, 1);   
                            return null;
                        }
                                               
			row = sheet.getRow(rowIndex);    
                        
                        // The section 5 totals are stored formatted on the bean and shown only in
                        // that section's total row.
                        String tongDoanhThuThueKoKhaiStr=IHTKKUtils.formatNumberString(String.valueOf(tongDSoBRaThueKoKhai)); 
                        
                        String tongThueThueKoKhaiStr=IHTKKUtils.formatNumberString(String.valueOf(tongThueBRaThueKoKhai)); 
                        
                        pluc_01_1_GTGT.setTongDThuBRaKoKKhai_01_1_GTGT(tongDoanhThuThueKoKhaiStr);
			pluc_01_1_GTGT.setTongThueBRaKoKKhai_01_1_GTGT(tongThueThueKoKhaiStr); 
                        
                        pluc_01_1_GTGT.setDetailList(thueKoKhaiList); 
                        
                        // The section totals are read back from the bean's formatted strings, not
                        // from the local sums.
                        long tongDThuBRaKChiuThue=IHTKKUtils.formatStringToNumber(pluc_01_1_GTGT.getTongDThuBRaKChiuThue_01_1_GTGT());
                        long tongDThuBRaThue0=IHTKKUtils.formatStringToNumber(pluc_01_1_GTGT.getTongDThuBRaThue0_01_1_GTGT());                        
                        long tongDThuBRaThue5=IHTKKUtils.formatStringToNumber(pluc_01_1_GTGT.getTongDThuBRaThue5_01_1_GTGT());
                        long tongDThuBRaThue10=IHTKKUtils.formatStringToNumber(pluc_01_1_GTGT.getTongDThuBRaThue10_01_1_GTGT());
                        
                        // The overall sales total adds sections 1 to 4; section 5 is left out.
                        // Example: 1,000 + 0 + 2,000 + 3,000 gives 6,000, whatever section 5
                        // contains.
                        long tongDThuBRa=tongDThuBRaKChiuThue+tongDThuBRaThue0+tongDThuBRaThue5+tongDThuBRaThue10;
                        
                        long tongThueThue5=IHTKKUtils.formatStringToNumber(pluc_01_1_GTGT.getTongThueBRaThue5_01_1_GTGT());
                        long tongThueThue10=IHTKKUtils.formatStringToNumber(pluc_01_1_GTGT.getTongThueBRaThue10_01_1_GTGT());
                        // Output VAT adds only the 5% and 10% sections. Sections 1 and 2 carry no
                        // tax, and section 5 is excluded, as with the sales total.
                        long tongThueBRa=tongThueThue5+tongThueThue10;
                        
                        // The overall totals are formatted the same way as the section totals
                        // before they are shown in the footer.
                        pluc_01_1_GTGT.setTongDThuBRa_01_1_GTGT(IHTKKUtils.formatNumberString(String.valueOf(tongDThuBRa)));
			pluc_01_1_GTGT.setTongThueBRa_01_1_GTGT(IHTKKUtils.formatNumberString(String.valueOf(tongThueBRa))); 
			// Taxable sales: the 0%, 5% and 10% sections.
			pluc_01_1_GTGT.setTongDThuBRaChiuThue_01_1_GTGT(IHTKKUtils.formatNumberString(String.valueOf(tongDThuBRaThue0+tongDThuBRaThue5+tongDThuBRaThue10)));
                        
                        // The five lists are joined in section order. The HTML loops below scan
                        // this combined list once per section and pick rows by ctieuGroup, so
                        // where a row appears depends on its group value, not on which list held
                        // it.
                        pluc_Detail_List.addAll(koChiuThueList);
                        pluc_Detail_List.addAll(thue0List);
                        pluc_Detail_List.addAll(thue5List);
                        pluc_Detail_List.addAll(thue10List);
                        pluc_Detail_List.addAll(thueKoKhaiList);
                        
                        // The combined list is stored last, and the rendering below iterates what
                        // getDetailList returns after this call.
                        pluc_01_1_GTGT.setDetailList(pluc_Detail_List);
                        
                        Collection pluc_Detail=pluc_01_1_GTGT.getDetailList();
                        
                        // The table markup starts here. Column headers (1) to (10) follow the
                        // printed form, and rows are appended per section below.
                        plucHTMLContent="<table id=\"tb_pluc_01_1_GTGT\" cellpadding=\"0\" cellspacing=\"0\">\n"+
                                     "<thead>\n"+
                                     "<tr class=\"header\">\n"+
                                     " <th rowspan=\"2\">STT</th>\n"+
                                     " <th colspan=\"3\">Hóa đơn, chứng từ bán ra</th>\n"+
                                     " <th rowspan=\"2\">Tên người mua</th>\n"+
                                     " <th rowspan=\"2\">Mã số thuế người mua</th>\n"+
                                     " <th rowspan=\"2\">Mặt hàng</th>\n"+
                                     " <th rowspan=\"2\">Doanh số bán chưa có thuế</th>\n"+
                                     " <th rowspan=\"2\">Thuế GTGT</th>\n"+
                                     " <th rowspan=\"2\">Ghi chú</th>\n"+
                                     "</tr>\n"+
                                     "<tr class=\"header\">\n"+
                                     " <th>Ký hiệu</th>\n"+
                                     " <th>Số</th>\n"+
                                     " <th>Ngày, tháng, năm phát hành (dd/mm/yyyy)</th>\n"+
                                     "</tr>\n"+
                                     "<tr class=\"header\">\n"+
                                     "<td>(1)</td>\n"+
                                     "<td>(2)</td>\n"+
                                     "<td>(3)</td>\n"+
                                     "<td>(4)</td>\n"+
                                     "<td>(5)</td>\n"+
                                     "<td>(6)</td>\n"+
                                     "<td>(7)</td>\n"+
                                     "<td>(8)</td>\n"+
                                     "<td>(9)</td>\n"+
                                     "<td>(10)</td>\n"+
                                     "</tr>\n"+
                                     "</thead>\n"+
                                     "<tbody>\n"+
                                     "<tr>\n"+
                                     " <td class=\"align-l\" colspan=\"11\"><b>1. Hàng hóa, dịch vụ không chịu thuế GTGT</b></td>\n"+
                                     "</tr>\n";
                        
                        // stt numbers rows from 1 within each section and is reset before every
                        // section.
                        int stt=0;                        
			
                        for (Iterator it = pluc_Detail.iterator(); it.hasNext();)
                        {
                                PLuc_01_1_GTGT_Detail_Bean detail = (PLuc_01_1_GTGT_Detail_Bean) it.next();
                                // Only group "1" rows are written under heading 1, in the order
                                // they were read from the sheet.
                                if (detail.getCtieuGroup_01_1_GTGT().equals("1"))
                                {
                                    stt=stt+1;
                                    // Text fields from the spreadsheet go through escapeHtml;
                                    // amounts are inserted as stored. The hidden ctieuGroup input
                                    // carries the section with each row when the form is
                                    // submitted. Sections 1 and 2 write the tax as a hidden input.
                                    plucHTMLContent+="<tr>\n"+
                                        " <td class=\"align-c\">"+stt+"</td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getKyhieuHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getSoHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" stylemaxlength=\"10\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""+escapeHtml(detail.getNgayPHanh_01_1_GTGT())+"\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"/></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getTenNMua_01_1_GTGT())+"\"></td>\n"+
                                            
                                        " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getMstNMua_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""+escapeHtml(detail.getMatHang_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""+detail.getDsoBanChuaThue_01_1_GTGT()+"\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(0);\"/></td>\n"+
                                        " <td class=\"align-r\"><input type=\"hidden\" name=\"thueGTGT_01_1_GTGT\" value=\""+detail.getThueGTGT_01_1_GTGT()+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""+escapeHtml(detail.getGhiChu_01_1_GTGT())+"\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"1\"></td>\n"+
                                        "</tr>\n";
                                }
                            }
                        
                        // Section 1's total row shows its sales total read-only and a literal 0
                        // for tax.
                        plucHTMLContent+="<tr>\n"+
                                " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaKChiuThue_01_1_GTGT\" name=\"tongDThuBRaKChiuThue_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongDThuBRaKChiuThue_01_1_GTGT()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"+
                                " <td class=\"align-r\"><b>0</b></td>"+
                                " <td></td>\n"+
                                "</tr>\n"+
                                "</tbody>\n"+
                                "<tbody>\n"+
                                "<tr>\n"+
                                " <td class=\"align-l\" colspan=\"10\"><b>2. Hàng hóa, dịch vụ chịu thuế suất thuế GTGT 0%</b></td>\n"+
				"</tr>\n";
                        
                        // Numbering restarts for the 0% section.
                        stt=0;                        
			
                        for (Iterator it = pluc_Detail.iterator(); it.hasNext();)
                        {
                                PLuc_01_1_GTGT_Detail_Bean detail = (PLuc_01_1_GTGT_Detail_Bean) it.next();
                                // Only group "2" rows are written here.
                                if (detail.getCtieuGroup_01_1_GTGT().equals("2"))
                                {
                                    stt=stt+1;
                                    // The layout is the same as in section 1. checkDoanhSo
                                    // receives 0 here, as it does in sections 1 and 5.
                                    plucHTMLContent+="<tr>\n"+
                                        " <td class=\"align-c\" width=\"20\">"+stt+"</td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getKyhieuHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getSoHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"10\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""+escapeHtml(detail.getNgayPHanh_01_1_GTGT())+"\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"/></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getTenNMua_01_1_GTGT())+"\"></td>\n"+
                                         " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getMstNMua_01_1_GTGT())+"\"></td>\n"+
                                            
                                        " <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""+escapeHtml(detail.getMatHang_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""+detail.getDsoBanChuaThue_01_1_GTGT()+"\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(0);\"/></td>\n"+
                                        " <td class=\"align-r\"><input type=\"hidden\" name=\"thueGTGT_01_1_GTGT\" value=\""+detail.getThueGTGT_01_1_GTGT()+"\"></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""+escapeHtml(detail.getGhiChu_01_1_GTGT())+"\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"2\"></td>\n"+
                                        "</tr>\n";
                                }
                            }
                        
                        // The 0% total row shows sales read-only and a literal 0 for tax.
                        plucHTMLContent+="<tr>\n"+
                                " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaThue0_01_1_GTGT\" name=\"tongDThuBRaThue0_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongDThuBRaThue0_01_1_GTGT()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"+
                                " <td class=\"align-r\"><b>0</b></td>"+
                                " <td></td>\n"+
                                "</tr>\n"+                                
                                "</tbody>\n"+
                                "<tbody>\n"+
                                "<tr>\n"+
                                " <td class=\"align-l\" colspan=\"10\"><b>3. Hàng hóa, dịch vụ không chịu thuế suất thuế GTGT 5%</b></td>\n"+
				"</tr>\n";
                        
                        // Numbering restarts for the 5% section.
                        stt=0;                        
			
                        for (Iterator it = pluc_Detail.iterator(); it.hasNext();)
                        {
                                PLuc_01_1_GTGT_Detail_Bean detail = (PLuc_01_1_GTGT_Detail_Bean) it.next();
                                if (detail.getCtieuGroup_01_1_GTGT().equals("3"))
                                {
                                    stt=stt+1;
                                    // From section 3 on, the tax is an editable input checked by
                                    // checkThueGTGT, and checkDoanhSo receives 5 here.
                                    plucHTMLContent+="<tr>\n"+
                                        " <td class=\"align-c\" width=\"20\">"+stt+"</td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getKyhieuHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getSoHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"10\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""+escapeHtml(detail.getNgayPHanh_01_1_GTGT())+"\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"/></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getTenNMua_01_1_GTGT())+"\"></td>\n"+
                                         " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getMstNMua_01_1_GTGT())+"\" ></td>\n"+
                                            
                                        " <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""+escapeHtml(detail.getMatHang_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""+detail.getDsoBanChuaThue_01_1_GTGT()+"\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(5);\"/></td>\n"+
                                        " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_1_GTGT\" name=\"thueGTGT_01_1_GTGT\" value=\""+detail.getThueGTGT_01_1_GTGT()+"\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"checkThueGTGT(this);\"/></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""+escapeHtml(detail.getGhiChu_01_1_GTGT())+"\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"3\"></td>\n"+
                                        "</tr>\n";
                                }
                            }
                        
                        // The 5% total row shows both read-only totals stored on the bean.
                        plucHTMLContent+="<tr class=\"tkhaiheader\">\n"+
                                " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaThue5_01_1_GTGT\" name=\"tongDThuBRaThue5_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongDThuBRaThue5_01_1_GTGT()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"+
                                " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueBRaThue5_01_1_GTGT\" name=\"tongThueBRaThue5_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongThueBRaThue5_01_1_GTGT()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"+
                                " <td></td>\n"+
                                "</tr>\n"+                                                                
                                "</tbody>\n"+
                                "<tbody>\n" +
                                "<tr>\n" +
                                " <td class=\"align-l\" colspan=\"10\"><b>4. Hàng hóa, dịch vụ không chịu thuế suất thuế GTGT 10%</b></td>\n"+
				"</tr>\n";
                        
                        // Numbering restarts for the 10% section.
                        stt=0;                        
			
                        for (Iterator it = pluc_Detail.iterator(); it.hasNext();)
                        {
                                PLuc_01_1_GTGT_Detail_Bean detail = (PLuc_01_1_GTGT_Detail_Bean) it.next();
                                if (detail.getCtieuGroup_01_1_GTGT().equals("4"))
                                {
                                    stt=stt+1;
                                    // In the 10% section checkDoanhSo receives 10.
                                    plucHTMLContent+="<tr>\n"+
                                        " <td class=\"align-c\" width=\"20\">"+stt+"</td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getKyhieuHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getSoHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""+escapeHtml(detail.getNgayPHanh_01_1_GTGT())+"\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getTenNMua_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getMstNMua_01_1_GTGT())+"\"></td>\n"+
                                         " <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""+escapeHtml(detail.getMatHang_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""+detail.getDsoBanChuaThue_01_1_GTGT()+"\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(10);\"></td>\n"+
                                        " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_1_GTGT\" name=\"thueGTGT_01_1_GTGT\" value=\""+detail.getThueGTGT_01_1_GTGT()+"\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"checkThueGTGT(this);\"></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""+escapeHtml(detail.getGhiChu_01_1_GTGT())+"\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"4\"></td>\n"+
                                        "</tr>\n";
                                }
                            }
                        
                        // The 10% total row shows the sales and VAT totals read-only.
                        plucHTMLContent+="<tr>\n"+
                                " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaThue10_01_1_GTGT\" name=\"tongDThuBRaThue10_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongDThuBRaThue10_01_1_GTGT()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"+
                                " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueBRaThue10_01_1_GTGT\" name=\"tongThueBRaThue10_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongThueBRaThue10_01_1_GTGT()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"+
                                " <td></td>\n"+
                                "</tr>\n"+
                                "</tbody>\n"+
                                "<tbody>\n" +
                                "<tr>\n" +
                                " <td class=\"align-l\" colspan=\"10\"><b>5. Hàng hóa, dịch vụ không phải tổng hợp trên tờ khai 01/GTGT:</b></td>\n"+
				"</tr>\n";
                        
                        // Numbering restarts for section 5.
                        stt=0;                        
			
                        for (Iterator it = pluc_Detail.iterator(); it.hasNext();)
                        {
                                PLuc_01_1_GTGT_Detail_Bean detail = (PLuc_01_1_GTGT_Detail_Bean) it.next();
                                if (detail.getCtieuGroup_01_1_GTGT().equals("5"))
                                {
                                    stt=stt+1;
                                    // Section 5 rows validate the tax with validNumber before
                                    // checkThueGTGT.
                                    plucHTMLContent+="<tr>\n"+
                                        " <td class=\"align-c\" width=\"20\">"+stt+"</td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getKyhieuHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""+escapeHtml(detail.getSoHDon_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""+escapeHtml(detail.getNgayPHanh_01_1_GTGT())+"\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getTenNMua_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""+escapeHtml(detail.getMstNMua_01_1_GTGT())+"\"></td>\n"+
                                         " <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""+escapeHtml(detail.getMatHang_01_1_GTGT())+"\"></td>\n"+
                                        " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""+detail.getDsoBanChuaThue_01_1_GTGT()+"\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(0);\"></td>\n"+
                                        " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_1_GTGT\" name=\"thueGTGT_01_1_GTGT\" value=\""+detail.getThueGTGT_01_1_GTGT()+"\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkThueGTGT(this);\"></td>\n"+
                                        " <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""+escapeHtml(detail.getGhiChu_01_1_GTGT())+"\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"5\"></td>\n"+
                                        "</tr>\n";
                                }
                            }
                        
                        // The footer shows the overall sales total and the output VAT total
                        // computed above, both read-only.
                        plucHTMLContent+="<tr>\n"+
                                " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td></td>\n"+
                                " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaKoKKhai_01_1_GTGT\" name=\"tongDThuBRaKoKKhai_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongDThuBRaKoKKhai_01_1_GTGT()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"+
                                " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueBRaKoKKhai_01_1_GTGT\" name=\"tongThueBRaKoKKhai_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongThueBRaKoKKhai_01_1_GTGT()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"+
                                " <td></td>\n"+
                                "</tr>\n"+
                                "</tbody>\n"+
                                "<tfoot>\n"+
                                "    <tr>      \n"+
                                "        <td class=\"align-l\" colspan=\"4\"><b>Tổng doanh thu hàng hóa, dịch vụ bán ra (*): </b></td>\n"+
                                "        <td class=\"align-r\" width=\"100px;\"><input type=\"text\" name=\"tongDThuBRa_01_1_GTGT\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRa_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongDThuBRa_01_1_GTGT()+"\" style=\"font-weight: bold\" readonly=\"true\"/></td>\n"+
                                "    </tr>\n"+
                                "    <tr>      \n"+
                                "        <td class=\"align-l\" colspan=\"4\"><b>Tổng doanh thu hàng hóa, dịch vụ bán ra chịu thuế GTGT (**): </b></td>\n"+
                                "        <td class=\"align-r\" width=\"100px;\"><input type=\"text\" name=\"tongDThuBRaChiuThue_01_1_GTGT\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaChiuThue_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongDThuBRaChiuThue_01_1_GTGT()+"\" style=\"font-weight: bold\" readonly=\"true\"/></td>\n"+
                                "    </tr>\n"+
                                "    <tr>\n"+
                                "        <td class=\"align-l\" colspan=\"4\"><b>Tổng thuế GTGT của hàng hóa, dịch vụ bán ra (***): </b></td>\n"+
                                "        <td class=\"align-r\" width=\"100px;\"><input type=\"text\" name=\"tongThueBRa_01_1_GTGT\" class=\"numberflat\" size=\"15\" id=\"tongThueBRa_01_1_GTGT\" value=\""+pluc_01_1_GTGT.getTongThueBRa_01_1_GTGT()+"\" style=\"font-weight: bold\" readonly=\"true\"/></td>\n"+
                                "    </tr>  "+
                                " <tr class=\"trbutton\">\n"+                                
                                "     <td colspan=\"11\"></td>\n"+                                
                                " </tr> \n"+
                                "</tfoot>\n"+
                                "</table>\n";
                        
                        // Only a fully validated import reaches this return with the complete
                        // table.
                        return plucHTMLContent;
        }
        
        // Reached when the file chooser was cancelled or closed.
        return null;
	}			
}

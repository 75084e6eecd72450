/*
 * Lets the user pick a BC26/AC report data file in a Swing file chooser, reads it with JDOM and
 * turns it into an HTML table fragment for display. run is the entry point: it calls
 * importBCaoSDungHDon_FromDataFile, which walks the Section, Cells and Cell elements and maps each
 * Cells of a section marked Dynamic="1" to one detail bean by cell position. That method also
 * keeps three running totals and then hands the filled report bean to getHtmlContent.
 * getHtmlContent writes a fixed header, one input row per detail and a footer of totals, and
 * formatNumberBC26AC zero-pads the number lists in three columns. The tin field must be set before
 * an import, because it is used to build the chooser's starting folder.
 */
package melsano.ihtkk.nnt.applet.bcaosdunghdon;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon.BCaoSDungHDonTT153Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon.BCaoSDungHDonTT153_Detail_Bean;

public class ImportDataFile_BC26AC {

    /**
     * Title used for the error dialog in run.
     */
    private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
    /**
     * Row limit, 1000 unless a constructor or setMaxRowNumber supplies another; it is only stored
     * here and returned by getMaxRowNumber.
     */
    private int maxRowNumber = 1000;
    /**
     * Built from maxRowNumber at construction, so it holds the default 1000 unless a constructor
     * passes another limit; setMaxRowNumber later leaves this text unchanged.
     */
    private String rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
    /**
     * Tax identifier whose dashes are stripped to name the sub-folder the file chooser opens in;
     * it stays null unless a constructor or setTin provides it.
     */
    private String tin;

    /**
     * Keeps the default limit of 1000 and leaves tin null, so setTin must be called before run.
     */
    public ImportDataFile_BC26AC() {
    }

    /**
     * Sets the limit and rebuilds the message so that the number in the text matches it, e.g. 500
     * gives a message ending in "500 dòng.".
     */
    public ImportDataFile_BC26AC(int maxRowNumber) {
        this.maxRowNumber = maxRowNumber;
        this.rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
    }

    /**
     * Same as the one-argument form, and also records the tax identifier the import needs.
     */
    public ImportDataFile_BC26AC(int maxRowNumber, String tin) {
        this.maxRowNumber = maxRowNumber;
        this.rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
        this.tin = tin;
    }

    /**
     * Takes the message as given instead of deriving it, so its text need not mention
     * maxRowNumber.
     */
    public ImportDataFile_BC26AC(int maxRowNumber, String tin, String rowNumberMsg) {
        this.maxRowNumber = maxRowNumber;
        this.rowNumberMsg = rowNumberMsg;
        this.tin = tin;
    }

    /**
     * Import data from xml file and return htmlContent for display (if success) or null (if fail or cancelled)
     */
    public String run() {
        // Stays null when the dialog is cancelled or when the import throws, so callers get null
        // in both cases.
        String plucHTMLContent = null;
        try {
            // Any failure while parsing or mapping ends up in the handler below, for example a
            // Cell without a Value attribute or a non-numeric total cell.
            plucHTMLContent = importBCaoSDungHDon_FromDataFile();
        } catch (Exception ex) {
            // The exception is logged before the user sees only a generic message about the file's
            // structure or data format.
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
        }
        return plucHTMLContent;
    }

    /*
     * Lets the user choose a BC26/AC data file, reads its detail rows and totals
     * and builds the HTML table; returns null if the dialog is cancelled.
     */
    private String importBCaoSDungHDon_FromDataFile() throws Exception {
        // The chooser is modal and has no parent window, so this method blocks until the user
        // approves or cancels.
        JFileChooser fileChooser = new JFileChooser();
        FileFilter filter1 = new ExtensionFileFilter(".xml", new String[]{"XML"});
        fileChooser.setFileFilter(filter1);
        // Strips every dash so the identifier matches the folder name, e.g. "12-34" becomes
        // "1234"; the new value is also written back to the field.
        tin = tin.replace("-", ""); // remove -
        String dir = "C:\\Program Files (x86)\\HTKK320\\DataFiles\\" + tin;
        fileChooser.setCurrentDirectory(new File(dir));

        if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            final File file = fileChooser.getSelectedFile();
            String fileName = file.getAbsolutePath();
            // A path without "BC26_AC" only triggers this information dialog, and the chosen file
            // is still read below.
            if (fileName.indexOf("BC26_AC") < 0) {
                JOptionPane.showMessageDialog(null, "Phải chọn file tờ khai BC26/AC!", "iHTKK", JOptionPane.INFORMATION_MESSAGE);
            }

            BCaoSDungHDonTT153Bean tkhaiBean = new BCaoSDungHDonTT153Bean();
            // Detail beans in document order, one per Cells element of a dynamic section;
            // getHtmlContent numbers the rows in this same order.
            ArrayList _bc26aclist = new ArrayList();
            // The three sums are kept as long values while parsing and are stored as strings on
            // the report bean at the end.
            long tongCongSoTonDKy=0;
            long tongCongSDung=0;
            long tongCongSoTonCKy=0;

            SAXBuilder builder = new SAXBuilder();
            // Turns off external general and parameter entities, so references to outside
            // resources in the file are not resolved during parsing.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = builder.build(fileName);
            if (document == null) {
                return null;
            }
            Element root = document.getRootElement();
            List sections = root.getChildren("Section");
            for (int i = 0; i < sections.size(); i++) {
                Element eSection = (Element) sections.get(i);
                String dynamic = "";
                // Every Section must carry a Dynamic attribute; if one is missing, getAttribute
                // yields null and the exception is reported by run.
                dynamic = eSection.getAttribute("Dynamic").getValue();
                List sectionCells = eSection.getChildren("Cells");
                for (int j = 0; j < sectionCells.size(); j++) {
                    Element eCells = (Element) sectionCells.get(j);
                    List cells = eCells.getChildren("Cell");

                    // A fresh bean is made for every Cells element, but it is kept only for
                    // dynamic sections, so beans from other sections are discarded.
                    BCaoSDungHDonTT153_Detail_Bean detailBean = new BCaoSDungHDonTT153_Detail_Bean();
                    // Cells are mapped purely by position: index 0 is the invoice code, index 21
                    // is the closing quantity, and cells past index 21 are ignored.
                    for (int k = 0; k < cells.size(); k++) {
                        Element eCell = (Element) cells.get(k);
                        // Every Cell must carry a Value attribute; the value is stored as raw text
                        // except in the three formatted columns.
                        String values = eCell.getAttribute("Value").getValue();
                        // dynamic section: detail rows
                        if ("1".equals(dynamic.trim())) {
                            if (k == 0) {
                                detailBean.setMaHDon(values);
                            }
                            if (k == 1) {
                                detailBean.setTenHDon(values);
                            }
                            if (k == 2) {
                                detailBean.setKhieuMauHDon(values);
                            }
                            if (k == 3) {
                                detailBean.setKhieuHDon(values);
                            }
                            if (k == 4) {
                                detailBean.setTongSo_DKy(values);
                                // The total adds each row's value through new Long, so an empty or
                                // non-numeric value here throws NumberFormatException and the
                                // import fails. For example, rows with 10 and 25 give a total of
                                // 35.
                                tongCongSoTonDKy+=new Long(values);
                            }
                            if (k == 5) {
                                detailBean.setTuSo_DKy(values);
                            }
                            if (k == 6) {
                                detailBean.setDenSo_DKy(values);
                            }
                            if (k == 7) {
                                detailBean.setTuSo_MuaTrongKy(values);
                            }
                            if (k == 8) {
                                detailBean.setDenSo_MuaTrongKy(values);
                            }
                            if (k == 9) {
                                detailBean.setTuSo_SdungTrongKy(values);
                            }
                            if (k == 10) {
                                detailBean.setDenSo_SdungTrongKy(values);
                            }
                            if (k == 11) {
                                detailBean.setCong_SdungTrongKy(values);
                                // This running total works the same way as the opening-stock sum,
                                // with values taken from index 11.
                                tongCongSDung+=new Long(values);
                            }
                            if (k == 12) {
                                detailBean.setSoDaSDung_TrongKy(values);
                            }
                            if (k == 13) {
                                detailBean.setSoLuongXoa_TrongKy(values);
                            }
                            if (k == 14) {
                                // Index 14, and also 16 and 18 below, hold invoice numbers as
                                // single values, ranges or ";" lists, and they are zero-padded by
                                // formatNumberBC26AC before storing.
                                detailBean.setSoXoa_TrongKy(formatNumberBC26AC(values));
                            }
                            if (k == 15) {
                                detailBean.setSoLuongMat_TrongKy(values);
                            }
                            if (k == 16) {
                                detailBean.setSoMat_TrongKy(formatNumberBC26AC(values));
                            }
                            if (k == 17) {
                                detailBean.setSoLuongHuy_TrongKy(values);
                            }
                            if (k == 18) {
                                detailBean.setSoHuy_TrongKy(formatNumberBC26AC(values));
                            }
                            if (k == 19) {
                                detailBean.setTuSo_TonCKy(values);
                            }
                            if (k == 20) {
                                detailBean.setDenSo_TonCKy(values);
                            }
                            if (k == 21) {
                                detailBean.setSoLuong_TonCKy(values);
                                // Sums the closing quantities that feed the third footer total.
                                tongCongSoTonCKy+=new Long(values);
                            }
                        } else if (i == sections.size() - 1 && k == 0) {
                            tkhaiBean.setNguoiLapBieu(values);
                        }
                    }
                    // The same Dynamic test is checked again after the cell loop, so only
                    // completed detail beans from dynamic sections are added to the list.
                    if ("1".equals(dynamic.trim())) {
                        _bc26aclist.add(detailBean);
                    }

                }
            }

            // The totals are turned into plain digit strings, for example 35 becomes "35", and
            // getHtmlContent then puts them into the footer as they are.
            tkhaiBean.setTongCongSoTonDKy(String.valueOf(tongCongSoTonDKy));
            tkhaiBean.setTongCongSDung(String.valueOf(tongCongSDung));
            tkhaiBean.setTongCongSoTonCKy(String.valueOf(tongCongSoTonCKy));
            tkhaiBean.setDetailList(_bc26aclist);
            return getHtmlContent(tkhaiBean);
        } else {
            return null;
        }
    }

    private String getHtmlContent(BCaoSDungHDonTT153Bean tkhaiBean) {
        // The list is expected to hold only BCaoSDungHDonTT153_Detail_Bean objects, because each
        // element is cast to that type below.
        Iterator iterator = tkhaiBean.getDetailList().iterator();
        String htmlContent = "<table id=\"tbtkhai\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n"
                + "    <thead>\n"
                + "        <tr class=\"header\">\n"
                + "            <th rowspan=\"4\">STT</th>\n"
                + "            <th rowspan=\"4\" colspan=\"2\">Tên loại hóa đơn</th>\n"
                + "            <th rowspan=\"4\">Ký hiệu mẫu hóa đơn</th>\n"
                + "            <th rowspan=\"4\">Ký hiệu hóa đơn</th>\n"
                + "            <th colspan=\"5\">Số tồn đầu kỳ,mua/phát trong kỳ</th>\n"
                + "            <th colspan=\"10\">Số sử dụng, xóa bỏ, mất, hủy trong kỳ</th>\n"
                + "            <th rowspan=\"3\" colspan=\"3\">Tồn cuối kỳ </th>\n"
                + "        </tr>\n"
                + "        <tr class=\"header\">\n"
                + "            <th rowspan=\"3\">Tổng số</th>\n"
                + "            <th rowspan=\"2\" colspan=\"2\">Số tồn đầu kỳ</th>\n"
                + "            <th rowspan=\"2\" colspan=\"2\">Số mua/phát hành trong kỳ</th>\n"
                + "            <th rowspan=\"2\" colspan=\"3\">Tổng số sử dụng, xóa bỏ, mất, hủy</th>\n"
                + "            <th colspan=\"7\" height=\"34\">Trong đó</th>         \n"
                + "        </tr>        \n"
                + "            <tr class=\"header\">         \n"
                + "            <th rowspan=\"2\">Số lượng đã sử dụng</th>\n"
                + "            <th colspan=\"2\">Xóa bỏ</th>\n"
                + "            <th colspan=\"2\">Mất</th>\n"
                + "            <th colspan=\"2\">Hủy</th>\n"
                + "        </tr>       \n"
                + "        <tr class=\"header\">\n"
                + "            <th>Từ số</th>\n"
                + "            <th>Đến Số</th>\n"
                + "            <th>Từ số</th>\n"
                + "            <th>Đến Số</th>\n"
                + "            <th>Từ số</th>\n"
                + "            <th>Đến Số</th>\n"
                + "            <th>Cộng</th>\n"
                + "            <th>Số lượng</th>\n"
                + "            <th>Số</th>\n"
                + "            <th>Số lượng</th>\n"
                + "            <th>Số</th>\n"
                + "            <th>Số lượng</th>\n"
                + "            <th>Số</th>\n"
                + "            <th>Từ số</th>\n"
                + "            <th>Đến Số</th>\n"
                + "            <th>Số lượng</th>\n"
                + "            </tr>   \n"
                + "            <tr class=\"header\">\n"
                + "            <td>(1)</td>\n"
                + "            <td colspan=\"2\">(2)</td>\n"
                + "            <td>(3)</td>\n"
                + "            <td>(4)</td>\n"
                + "            <td>(5)</td>\n"
                + "            <td>(6)</td>\n"
                + "            <td>(7)</td>\n"
                + "            <td>(8)</td>\n"
                + "            <td>(9)</td> \n"
                + "            <td>(10)</td>\n"
                + "            <td>(11)</td>\n"
                + "            <td>(12)</td>\n"
                + "            <td>(13)</td>\n"
                + "            <td>(14)</td>\n"
                + "            <td>(15)</td>\n"
                + "            <td>(16)</td>\n"
                + "            <td>(17)</td>\n"
                + "            <td>(18)</td>\n"
                + "            <td>(19)</td>\n"
                + "            <td>(20)</td>\n"
                + "            <td>(21)</td>\n"
                + "            <td>(22)</td>\n"
                + "        </tr>\n"
                + "    </thead>\n"
                + "    <tbody>    \n";
        // Row number shown in the first column, counting from 1 in the order of the list.
        int stt=0;
        while (iterator.hasNext()) {
            stt++;
            BCaoSDungHDonTT153_Detail_Bean  detailBean = (BCaoSDungHDonTT153_Detail_Bean) iterator.next();
            // Each row has 23 cells: number, picker button, name with its hidden code, and then
            // one input per bean field. The input names copy the bean property names so that page
            // scripts can find them, and most values pass through escapeHtml before they go into
            // value attributes.
            htmlContent += "        <tr>\n"
                    + "            <td class=\"align-c\">" + stt + "</td>\n"
                    + "            <td class=\"align-c\"><input class=\"btn_type1\" name=\"hdonSltBtn\" type=\"button\" value=\"...\" onclick=\"chonHDon(this)\"></td>\n"
                    + "            <td class=\"align-c\">\n"
                    + "                <input type=\"text\" size=\"30\" name=\"tenHDon\" readonly=\"true\" value=\"" + escapeHtml(detailBean.getTenHDon())+"\"/>\n"
                    + "                <input type=\"hidden\" name=\"maHDon\" value=\"" + escapeHtml(detailBean.getMaHDon())+"\"/>\n"
                    + "            </td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"15\" onkeypress=\"return notAllowPressSpeChar()\" name=\"khieuMauHDon\" value=\""+escapeHtml(detailBean.getKhieuMauHDon())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"15\" onkeypress=\"return notAllowPressSpeChar()\" name=\"khieuHDon\" value=\""+escapeHtml(detailBean.getKhieuHDon())+"\" /></td>     \n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\" size=\"10\"  name=\"tongSo_DKy\" value=\""+escapeHtml(detailBean.getTongSo_DKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"textN\" size=\"10\" maxlength=\"7\" name=\"tuSo_DKy\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkTuSo6(this);\" value=\""+escapeHtml(detailBean.getTuSo_DKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"textN\" size=\"10\" maxlength=\"7\" name=\"denSo_DKy\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkDenSo7(this);\" value=\""+escapeHtml(detailBean.getDenSo_DKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"textN\" size=\"10\" maxlength=\"7\" name=\"tuSo_MuaTrongKy\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkTuSo8(this);\" value=\""+escapeHtml(detailBean.getTuSo_MuaTrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"textN\" size=\"10\" maxlength=\"7\" name=\"denSo_MuaTrongKy\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkDenSo9(this);\" value=\""+escapeHtml(detailBean.getDenSo_MuaTrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\" size=\"10\" name=\"tuSo_SdungTrongKy\" value=\""+escapeHtml(detailBean.getTuSo_SdungTrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"denSo_SdungTrongKy\" value=\""+escapeHtml(detailBean.getDenSo_SdungTrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\"  name=\"cong_SdungTrongKy\" value=\""+escapeHtml(detailBean.getCong_SdungTrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"number\" size=\"10\" maxlength=\"15\" name=\"soDaSDung_TrongKy\" onkeypress=\"return AllowIntKey(this,event)\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkSoDaSDung_TrongKy(this);\" value=\""+escapeHtml(detailBean.getSoDaSDung_TrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"soLuongXoa_TrongKy\" value=\""+escapeHtml(detailBean.getSoLuongXoa_TrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"textN\"  size=\"10\" name=\"soXoa_TrongKy\" onblur=\"checkSoXoa_TrongKy(this);\" value=\""+escapeHtml(detailBean.getSoXoa_TrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"soLuongMat_TrongKy\" value=\""+escapeHtml(detailBean.getSoLuongMat_TrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"textN\" size=\"10\" name=\"soMat_TrongKy\" onblur=\"checkSoMat_TrongKy(this);\" value=\""+escapeHtml(detailBean.getSoMat_TrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"soLuongHuy_TrongKy\" value=\""+escapeHtml(detailBean.getSoLuongHuy_TrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"textN\" size=\"10\" name=\"soHuy_TrongKy\" onblur=\"checkSoHuy_TrongKy(this);\" value=\""+escapeHtml(detailBean.getSoHuy_TrongKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"tuSo_TonCKy\" value=\""+escapeHtml(detailBean.getTuSo_TonCKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"denSo_TonCKy\" value=\""+escapeHtml(detailBean.getDenSo_TonCKy())+"\"/></td>\n"
                    + "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"soLuong_TonCKy\" value=\""+detailBean.getSoLuong_TonCKy()+"\"/></td>\n"                    
                    + "        </tr>\n";
        }

        // The footer lines up with the body columns. A colspan of 5 covers the number, button,
        // name and two symbol cells, so the first total sits under tongSo_DKy. Six empty cells
        // follow and lead to cong_SdungTrongKy, and nine more lead to soLuong_TonCKy.
        htmlContent += "    </tbody>\n"
        + "    <tfoot>      \n"
        + "        <tr>\n"
        + "            <td colspan=\"5\" class=\"align-c\"><b>Tổng</b></td>\n"
        + "            <td class=\"align-c\"><input type=\"text\" name=\"tongCongSoTonDKy\" id=\"tongCongSoTonDKy\" name=\"tongCongSoTonDKy\" value=\""+tkhaiBean.getTongCongSoTonDKy()+"\" size=\"10\" readonly=\"true\" class=\"numberflat\"  style=\"font-weight: bold;font-size:7pt;\" /></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td class=\"align-c\"><input type=\"text\" name=\"tongCongSDung\" id=\"tongCongSDung\" name=\"tongCongSDung\" readonly=\"true\" value=\""+tkhaiBean.getTongCongSDung()+"\" size=\"10\" class=\"numberflat\"  style=\"font-weight: bold;font-size:7pt;\" /></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td></td>\n"
        + "            <td class=\"align-c\"><input type=\"text\" name=\"tongCongSoTonCKy\" id=\"tongCongSoTonCKy\" name=\"tongCongSoTonCKy\" value=\""+tkhaiBean.getTongCongSoTonCKy()+"\" readonly=\"true\" size=\"10\" class=\"numberflat\"  style=\"font-weight: bold;font-size:7pt;\" /></td>\n"
        + "        </tr>\n"
        + "       \n"
        + "    </tfoot>\n"
        + "</table>\n";
        return htmlContent;
    }

    /**
     * Replaces the five characters that have special meaning in HTML markup and attribute values,
     * e.g. a"b&c becomes a&quot;b&amp;c. String.valueOf turns a null argument into the text
     * "null", so a missing field shows up as that word.
     */
    private static String escapeHtml(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Calls the private import directly and skips run, so any exception leaves main instead of
     * opening the dialog. It prints the HTML, or "null" if the chooser is cancelled.
     */
    public static void main(String[] args) throws Exception {
       ImportDataFile_BC26AC importDataFile_BC26AC = new ImportDataFile_BC26AC();
       String htmlContent=importDataFile_BC26AC.importBCaoSDungHDon_FromDataFile();
       System.out.println(htmlContent);

    }


 /**
     * Left-pads plain numbers to 7 digits (1 -> 0000001), formatting each side
     * of a "from-to" range and each item of a ";"-separated list the same way.
     * @param valueFormat
     * @return
     */
    private String formatNumberBC26AC(String valueFormat) {
        String valueTemp = "";
        // Padding applies only to a plain non-empty value other than "0" and without a dash; ""
        // and "0" stay as they are, and values already 7 or more characters long are left
        // unchanged.
        if (!"".equals(valueFormat) && !"0".equals(valueFormat)  && valueFormat.indexOf("-") < 0) {
            while (valueFormat.length() < 7) { //1 -> 0000001 : 7 chữ số
                valueFormat = "0" + valueFormat;
            }
        }
        // A single range is split on its dash and each side is formatted recursively. A list
        // containing ranges is left to the ";" step below, which formats each item this way.
        if (valueFormat.indexOf("-") != -1 && valueFormat.indexOf(";") == -1) {
        	// The limit of -1 keeps an empty right side, so "5-" gives "0000005-" and does not
        	// lose its dash; "5-12" gives "0000005-0000012".
        	String[] arrTruongSo=valueFormat.split("-", -1);
            valueFormat = formatNumberBC26AC(arrTruongSo[0].trim() )+ "-" + formatNumberBC26AC(arrTruongSo[1].trim());
        }
        // Split drops trailing empty items, so "1;2;" becomes "0000001;0000002". A list with no
        // dash was already padded as one string above, e.g. "1;2" became "00001;2", and each item
        // is padded again here.
        if (valueFormat.indexOf(";") != -1) {
        	String[] arrTruongSo=valueFormat.split(";");
            int len=arrTruongSo.length;
            // Each item is formatted by a recursive call and joined back with ";", so "3;7-9"
            // becomes "0000003;0000007-0000009".
            for (int i = 0; i < len; i++) {
				 if(i<(len-1)){
					 valueTemp+= formatNumberBC26AC(arrTruongSo[i].trim())+ ";";
				 }else{
					 valueTemp+= formatNumberBC26AC(arrTruongSo[i].trim());
				 }
			}
            return valueTemp;
        }
        return valueFormat;
    }

    public int getMaxRowNumber() {
        return maxRowNumber;
    }

    /**
     * Changes only the stored limit; rowNumberMsg keeps the number it was built with.
     */
    public void setMaxRowNumber(int maxRowNumber) {
        this.maxRowNumber = maxRowNumber;
    }

    public String getRowNumberMsg() {
        return rowNumberMsg;
    }

    public void setRowNumberMsg(String rowNumberMsg) {
        this.rowNumberMsg = rowNumberMsg;
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }
}

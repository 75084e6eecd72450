/*
 * Holds nine header values as plain strings. All of them are supplied together through the one
 * constructor and can be read or replaced afterwards through getters and setters, and nothing is
 * checked or derived.
 */
package com.zalnelin.signer.processMessage.dto;

public class JFU_HEADER_DATA {
    private String tin;
    private String maTKhai;
    private String maTKhaiHTKK;
    private String loaiTKhai;
    private String kyKKhai;
    private String maCQTNoiNop;
    private String kieuKy;
    private String tinDLT;
    private String dDangTKhai;

    /**
     * Arguments are stored in their declared positions. Because all nine are String, a swapped
     * pair still compiles, so callers must match the order exactly. There is no no-argument
     * constructor, so a header cannot be built empty.
     */
    public JFU_HEADER_DATA(String tin, String maTKhai, String maTKhaiHTKK, String loaiTKhai, String kyKKhai,
            String maCQTNoiNop, String kieuKy, String tinDLT, String dDangTKhai) {
        this.tin = tin;
        this.maTKhai = maTKhai;
        this.maTKhaiHTKK = maTKhaiHTKK;
        this.loaiTKhai = loaiTKhai;
        this.kyKKhai = kyKKhai;
        this.maCQTNoiNop = maCQTNoiNop;
        this.kieuKy = kieuKy;
        this.tinDLT = tinDLT;
        // Going through the setter has the same effect as a direct assignment, since the setter
        // only assigns.
        this.setdDangTKhai(dDangTKhai);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public String getMaTKhai() {
        return maTKhai;
    }

    public void setMaTKhai(String maTKhai) {
        this.maTKhai = maTKhai;
    }

    public String getMaTKhaiHTKK() {
        return maTKhaiHTKK;
    }

    public void setMaTKhaiHTKK(String maTKhaiHTKK) {
        this.maTKhaiHTKK = maTKhaiHTKK;
    }

    public String getLoaiTKhai() {
        return loaiTKhai;
    }

    public void setLoaiTKhai(String loaiTKhai) {
        this.loaiTKhai = loaiTKhai;
    }

    public String getKyKKhai() {
        return kyKKhai;
    }

    public void setKyKKhai(String kyKKhai) {
        this.kyKKhai = kyKKhai;
    }

    public String getMaCQTNoiNop() {
        return maCQTNoiNop;
    }

    public void setMaCQTNoiNop(String maCQTNoiNop) {
        this.maCQTNoiNop = maCQTNoiNop;
    }

    public String getKieuKy() {
        return kieuKy;
    }

    public void setKieuKy(String kieuKy) {
        this.kieuKy = kieuKy;
    }

    public String getTinDLT() {
        return tinDLT;
    }

    public void setTinDLT(String tinDLT) {
        this.tinDLT = tinDLT;
    }

    /**
     * Named after the field as written, with a lowercase d after get.
     */
    public String getdDangTKhai() {
        return dDangTKhai;
    }

    public void setdDangTKhai(String dDangTKhai) {
        this.dDangTKhai = dDangTKhai;
    }

}

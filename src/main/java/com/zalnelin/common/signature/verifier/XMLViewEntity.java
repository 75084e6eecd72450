/*
 * Plain mutable holder for three strings, each written and read through its own setter and getter
 * with no checks or conversion, so a field stays null until its setter runs.
 */
package com.zalnelin.common.signature.verifier;

public class XMLViewEntity {
    private String ngay_ky;
    private String subjectName;
    private String signVerifier;

    public void setNgay_ky(String ngay_ky) {
        this.ngay_ky = ngay_ky;
    }

    public String getNgay_ky() {
        return ngay_ky;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSignVerifier(String signVerifier) {
        this.signVerifier = signVerifier;
    }

    public String getSignVerifier() {
        return signVerifier;
    }
}

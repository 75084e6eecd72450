/*
 * Serializable holder for one certificate's display fields: subject, issuer, validity start and
 * end as strings, an int status and the serial. SelectCertDialog reads every field except the
 * status into its table rows.
 */
package com.zalnelin.signer.infor.signature.signing;

import java.io.Serializable;

public class CertInfor implements Serializable
{
	private String chuThe;
	private String nhaCCap;
	private String ngayHLuc;
	private String ngayHHan;
	private int tthaiHLuc;
	/**
	 * SelectCertDialog passes this through InitSigning.convertDecToHex before showing it, so the
	 * table gets the converted form while this field keeps the string exactly as set.
	 */
	private String serial;
	
	public void setChuThe(String chuThe)
	{
		this.chuThe = chuThe;
	}
	
	public String getChuThe()
	{
		return this.chuThe;
	}
	
	public void setNhaCCap(String nhaCCap)
	{
		this.nhaCCap = nhaCCap;
	}
	
	public String getNhaCCap()
	{
		return this.nhaCCap;
	}
	
	public void setNgayHLuc(String ngayHLuc)
	{
		this.ngayHLuc = ngayHLuc;
	}
	
	public String getNgayHLuc()
	{
		return this.ngayHLuc;
	}
	
	public void setNgayHHan(String ngayHHan)
	{
		this.ngayHHan = ngayHHan;
	}
	
	public String getNgayHHan()
	{
		return this.ngayHHan;
	}
	
	public void setTthaiHLuc(int tthaiHLuc)
	{
		this.tthaiHLuc = tthaiHLuc;
	}
	
	public int getTthaiHLuc()
	{
		return this.tthaiHLuc;
	}
	
	public void setSerial(String serial)
	{
		this.serial = serial;
	}
	
	public String getSerial()
	{
		return this.serial;
	}
}

package com.zalnelin.signer.infor.signature.signing;

import java.io.Serializable;

/**
 * Class ConfigInfo lưu dữ liệu cấu hình.
 * - pinCode: mã pin của token hoặc chữ ký số.
 * - savePINCode: true, false.
 *
 */
public class ConfigInfo implements Serializable
{

    /**
     * Stored as given, not copied, so a caller that later clears its array also clears this value.
     */
    private byte[] pinCode;

    private boolean savePINCode;

    public ConfigInfo()
    {
        // PIN saving defaults to on until a caller turns it off.
        savePINCode = true;
    }

    public void setPinCode(byte[] pinCode)
    {
        this.pinCode = pinCode;
    }

    public byte[] getPinCode()
    {
        return this.pinCode;
    }

    public void setSavePINCode(boolean savePINCode)
    {
        this.savePINCode = savePINCode;
    }

    public boolean isSavePINCode()
    {
        return this.savePINCode;
    }

}

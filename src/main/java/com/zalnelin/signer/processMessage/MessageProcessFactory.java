/*
 * Hands out message processors: callers get the one shared factory through getInstance, then call
 * the create method that matches the request they hold, and receive an IMessageProcess whose
 * execute takes that request and returns a MessageResponse. The factory keeps no state besides its
 * own instance, and each create method builds a new processor object on every call, so nothing is
 * shared between requests. Some create methods return the same processor type under different
 * names, so picking between them changes nothing about the object returned.
 */
package com.zalnelin.signer.processMessage;

import com.zalnelin.signer.processMessage.impl.Message_CER_001;
import com.zalnelin.signer.processMessage.impl.Message_CER_002;
import com.zalnelin.signer.processMessage.impl.Message_CER_CHECK_NTDT;
import com.zalnelin.signer.processMessage.impl.Message_CER_CHOOSE_FILE;
import com.zalnelin.signer.processMessage.impl.Message_CER_OFFLINE_002;
import com.zalnelin.signer.processMessage.impl.Message_CER_OFFLINE_003;
import com.zalnelin.signer.processMessage.impl.Message_CER_OFFLINE_XML_002;
import com.zalnelin.signer.processMessage.impl.Message_CER_OFFLINE_XML_003;
import com.zalnelin.signer.processMessage.impl.Message_CER_ONLINE_XML_001;
import com.zalnelin.signer.processMessage.impl.Message_CER_ONLINE_XML_002;
import com.zalnelin.signer.processMessage.impl.Message_CER_SUBMIT_SIGNING_001;
import com.zalnelin.signer.processMessage.impl.Message_CER_SUBMIT_SIGNING_002;
import com.zalnelin.signer.processMessage.impl.Message_DWN_BKE;
import com.zalnelin.signer.processMessage.impl.Message_IMP_02KKXS;
import com.zalnelin.signer.processMessage.impl.Message_IMP_053KKTNCN_16TH_PL;
import com.zalnelin.signer.processMessage.impl.Message_IMP_053KKTNCN_16TH_TK;
import com.zalnelin.signer.processMessage.impl.Message_IMP_06BK;
import com.zalnelin.signer.processMessage.impl.Message_IMP_BC01AC;
import com.zalnelin.signer.processMessage.impl.Message_IMP_BC26AC;
import com.zalnelin.signer.processMessage.impl.Message_IMP_NTHAU_01;
import com.zalnelin.signer.processMessage.impl.Message_IMP_TNCN_05_01_PL;
import com.zalnelin.signer.processMessage.impl.Message_IMP_TNCN_05_02_PL;
import com.zalnelin.signer.processMessage.impl.Message_IMP_TNCN_05_03_PL;
import com.zalnelin.signer.processMessage.impl.Message_IMP_TNCN_05_16_BK;
import com.zalnelin.signer.processMessage.impl.Message_JFU_001;
import com.zalnelin.signer.processMessage.impl.Message_JFU_002;
import com.zalnelin.signer.processMessage.impl.Message_JFU_003;
import com.zalnelin.signer.processMessage.impl.Message_JFU_PLUC_001;
import com.zalnelin.signer.processMessage.impl.Message_JFU_PLUC_002;
import com.zalnelin.signer.processMessage.impl.Message_JFU_PLUC_003;
import com.zalnelin.signer.processMessage.impl.Message_NTDT_CER_001;
import com.zalnelin.signer.processMessage.impl.Message_NTDT_CER_002;

/**
 * Singleton class
 *
 */
public class MessageProcessFactory {

    /**
     * Stays null until the first getInstance call and is never reset afterwards, so later calls
     * get the same object.
     */
    private static MessageProcessFactory messageProcessFactory = null;

    /**
     * Builds the factory on the first call and returns the stored object on every later call.
     */
    public static MessageProcessFactory getInstance() {
        if (messageProcessFactory == null) {
            messageProcessFactory = new MessageProcessFactory();
        }
        return messageProcessFactory;
    }

    /**
     * The return type is the raw IMessageProcess, so the compiler does not check which
     * MessageRequest subtype is later passed to execute; the caller chooses the request class to
     * pair with this processor.
     */
    public IMessageProcess createMessageCer001() {
        return new Message_CER_001();
    }

    public IMessageProcess createMessageCerCheck() {
        return new Message_CER_CHECK_NTDT();
    }

    public IMessageProcess createMessageCer002() {
        return new Message_CER_002();
    }

    /**
     * Returns the same processor type as createMessageJFileUploadChooseFile, so either method
     * gives an equivalent new object.
     */
    public IMessageProcess createMessageJfu001() {
        return new Message_JFU_001();
    }

    /**
     * Returns the same processor type as createMessageJFileUploadSign.
     */
    public IMessageProcess createMessageJfu002() {
        return new Message_JFU_002();
    }

    ///////////for NTDT/////////
    public IMessageProcess createMessageNtdtSignGnt() {
        // The NTDT section has two processors, this one and Message_NTDT_CER_002 below, and each
        // call returns a new instance.
        return new Message_NTDT_CER_001();
    }
    
    public IMessageProcess createMessageNtdtSignMultiple() {
        return new Message_NTDT_CER_002();
    }
    ///////////end for NTDT/////////

    ///////////for JFileUpload/////////
    public IMessageProcess createMessageJFileUpload() {
        // In the JFileUpload section the method names pair uploading with the 003 processors,
        // signing with 002 and choosing a file with 001, each in a plain and a _Pluc form. The
        // plain choose-file and sign processors are also reachable through createMessageJfu001 and
        // createMessageJfu002.
        return new Message_JFU_003();
    }

    public IMessageProcess createMessageJFileUploadSign() {
        return new Message_JFU_002();
    }

    public IMessageProcess createMessageJFileUploadChooseFile() {
        return new Message_JFU_001();
    }

    public IMessageProcess createMessageJFileUploadChooseFile_Pluc() {
        return new Message_JFU_PLUC_001();
    }

    public IMessageProcess createMessageJFileUpload_Pluc() {
        return new Message_JFU_PLUC_003();
    }

    public IMessageProcess createMessageJFileUploadSign_Pluc() {
        return new Message_JFU_PLUC_002();
    }

    ///////////end for JFileUpload/////////
    
    ///////////for TEMPLATE/////////
    public IMessageProcess createBC26AC() {
        // None of the template methods takes an argument, so any input these processors need has
        // to travel in the request passed to execute.
        return new Message_IMP_BC26AC();
    }
    
    public IMessageProcess create02KKXS() {
        return new Message_IMP_02KKXS();
    }
    
    public IMessageProcess create06BK() {
        return new Message_IMP_06BK();
    }
    
    public IMessageProcess createDownLoadBk() {
        return new Message_DWN_BKE();
    }

    public IMessageProcess createNThau01() {
        return new Message_IMP_NTHAU_01();
    }
    
    public IMessageProcess createBC01AC() {
        return new Message_IMP_BC01AC();
    }

    public IMessageProcess createTNCN_05_16_BK() {
        return new Message_IMP_TNCN_05_16_BK();
    }

    public IMessageProcess createTNCN_05_01_PL() {
        return new Message_IMP_TNCN_05_01_PL();
    }

    public IMessageProcess createTNCN_05_02_PL() {
        return new Message_IMP_TNCN_05_02_PL();
    }

    public IMessageProcess createTNCN_05_03_PL() {
        return new Message_IMP_TNCN_05_03_PL();
    }

    public IMessageProcess createTNCN_053KKTNCN_16TH_TK() {
        return new Message_IMP_053KKTNCN_16TH_TK();
    }

    public IMessageProcess createTNCN_053KKTNCN_16TH_PL() {
        return new Message_IMP_053KKTNCN_16TH_PL();
    }
    ///////////end for TEMPLATE/////////
    
    
    // offline
    public IMessageProcess createMessageOfflineXMLUpload() {
        // The offline section follows the same numbering as the JFileUpload one: the upload
        // methods return 003 processors and the sign methods return 002 ones, each in an XML and a
        // plain form.
        return new Message_CER_OFFLINE_XML_003();
    }
    
    public IMessageProcess createMessageOfflineXMLSign() {
        return new Message_CER_OFFLINE_XML_002();
    }
    
    public IMessageProcess createMessageOfflineUpload() {
        return new Message_CER_OFFLINE_003();
    }
    
    public IMessageProcess createMessageOfflineSign() {
        return new Message_CER_OFFLINE_002();
    }
    
    public IMessageProcess createMessageChooseFile() {
        return new Message_CER_CHOOSE_FILE();
    }
    
    //online
    public IMessageProcess createMessageCerOnlineXML001() {
        // The online section holds the XML processors and the submit-for-signing processors, each
        // numbered 001 and 002. The factory imposes no order between them, so any sequencing is up
        // to the caller.
        return new Message_CER_ONLINE_XML_001();
    }
    
    public IMessageProcess createMessageCerOnlineXML002() {
        return new Message_CER_ONLINE_XML_002();
    }
    
    public IMessageProcess createMessageCerSubmittedForSigning001() {
        return new Message_CER_SUBMIT_SIGNING_001();
    }
    
    public IMessageProcess createMessageCerSubmittedForSigning002() {
        return new Message_CER_SUBMIT_SIGNING_002();
    }

}

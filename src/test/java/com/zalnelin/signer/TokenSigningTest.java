package com.zalnelin.signer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageRequest;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_CER_002;
import com.zalnelin.signer.processMessage.impl.Message_CER_002;
import com.zalnelin.signer.testsupport.TestToken;

import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 60, unit = TimeUnit.SECONDS)
class TokenSigningTest {

	@BeforeAll
	static void token() throws Exception {
		TestToken.create();
	}

	/** TEMPORARY until App compiles: the request App.navigationProcess builds, given to its handler. */
	private static JSONObject send(JSONObject in) throws Exception {
		String code = in.getString("CODE");
		IMessageProcess handler = null;
		MessageRequest request = null;
		if (code.equals("CER_002")) {
			handler = new Message_CER_002();
			request = new MSG_REQ_CER_002(code);
		}
		MessageResponse response = handler.execute(request);
		JSONObject out = response.isSuccess() ? response.getJsonObjSuccess() : new JSONObject();
		out.put("CODE", response.getMessageCode());
		out.put("SUCCESS", response.isSuccess() ? "TRUE" : "FALSE");
		return out;
	}

	@Test
	void cer002ReturnsTheChosenCertificate() throws Exception {
		X509Certificate cert = TestToken.otherCert();
		JSONObject reply;
		try (TestToken.Answers a = TestToken.answer().pin(TestToken.PIN).cert(cert)) {
			reply = send(new JSONObject().put("CODE", "CER_002"));
			assertTrue(a.usedAll(), a.messages.toString());
		}
		assertEquals(cert.getSubjectDN().getName(), reply.getString("CERT_SUBJECT"));
		System.err.println(reply);
	}
}

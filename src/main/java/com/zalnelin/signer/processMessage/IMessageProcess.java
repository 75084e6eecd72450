package com.zalnelin.signer.processMessage;

/**
 * Implementations are typed to one request class, so each handler receives its own subclass of
 * MessageRequest.
 */
public interface IMessageProcess<T extends MessageRequest> {
    
    /**
     * Function: Process a request
     * 
     * @param messageRequest
     *            Contain request details
     * @return the response
     */

    public abstract MessageResponse execute(T messageRequest) throws Exception;
}

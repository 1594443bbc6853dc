/*
 * Carries an error category and an optional underlying Java exception as a plain value object. It
 * does not extend Throwable, so it is returned or passed to callbacks rather than thrown. Both
 * fields are public and mutable.
 */
package com.dratazo.sdk.external;

public class PSCException {

    public enum PSCExceptionType {
        Unknown,
        NoFolders,
        NotAllowed,
        NoInternetConnection,
        NoLoggedUser,
        UnableToCreateFiles,
        FilesCorrupted,
        CanceledByUser,
        InvalidUserOrBadPassword,
        UnableToCreateProjectData,
        ParsingJSON,
        GeneratingJSON,
        ChannelIsNull,
        PublicationsIsNull,
        WebServiceFailed
    }

    /**
     * May be null, as the one- and no-argument constructors leave it unset.
     */
    public Exception exception;
    public PSCExceptionType type;

    /**
     * Defaults to Unknown with no cause; the shorter constructors chain to the two-argument one.
     */
    public PSCException() {
        this(PSCExceptionType.Unknown, null);
    }

    public PSCException(PSCExceptionType type) {
        this(type, null);
    }

    public PSCException(PSCExceptionType type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Exception getException() {
        return this.exception;
    }

    public PSCExceptionType getType() {
        return this.type;
    }

    public void setType(PSCExceptionType type) {
        this.type = type;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}

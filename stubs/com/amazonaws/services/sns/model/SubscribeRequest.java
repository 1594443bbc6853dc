// Stand-in for the AWS SDK's SubscribeRequest, not the library.
package com.amazonaws.services.sns.model;

public class SubscribeRequest {
    /** Topic ARN. */
    public String b;
    /** Protocol. */
    public String c;
    /** Endpoint. */
    public String d;
}

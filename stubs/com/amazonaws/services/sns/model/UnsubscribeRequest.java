// Stand-in for the AWS SDK's UnsubscribeRequest, not the library.
package com.amazonaws.services.sns.model;

public class UnsubscribeRequest {
    /** Subscription ARN. */
    public String b;
}

// Stand-in for the AWS SDK's CreatePlatformEndpointRequest, not the library.
package com.amazonaws.services.sns.model;

public class CreatePlatformEndpointRequest {
    /** Platform application ARN. */
    public String b;
    /** Device token. */
    public String c;
}

// Stand-in for the AWS SDK's ClientConfiguration, not the library: the default client settings.
package com.amazonaws;

public class ClientConfiguration {
}

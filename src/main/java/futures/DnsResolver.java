package futures;

public class DnsResolver {
}

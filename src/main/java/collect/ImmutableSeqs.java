package collect;

public class ImmutableSeqs {
}

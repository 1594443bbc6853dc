package collect;

public class ImmutableSeq {
}

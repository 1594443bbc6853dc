package collect;

public class ConfigMap {
}

package loaders;

public class ModelFiles {
}

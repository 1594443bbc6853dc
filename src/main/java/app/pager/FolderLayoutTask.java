package app.pager;

public class FolderLayoutTask {
}

package app.metadata;

public class MetadataTable {
}

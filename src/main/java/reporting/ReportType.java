package reporting;

public class ReportType {
}

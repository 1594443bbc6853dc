package reporting;

public class ReportInfo {
}

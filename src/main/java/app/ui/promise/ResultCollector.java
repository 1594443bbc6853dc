package app.ui.promise;

public class ResultCollector {
}

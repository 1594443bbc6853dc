package app.ui.promise;

public class ResultMapper {
}

package app.ui.promise;

public class ResultSubscriber {
}

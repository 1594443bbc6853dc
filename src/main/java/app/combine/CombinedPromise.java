package app.combine;

public class CombinedPromise {
}

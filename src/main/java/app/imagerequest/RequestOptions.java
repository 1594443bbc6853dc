package app.imagerequest;

/** The Glide request options of the app's image requests. */
public class RequestOptions extends com.bumptech.glide.request.RequestOptions {
}

package app.core;

public abstract class Dispatcher {
    public final String label;
    public final int kind;

    public Dispatcher(String label, int kind) {
        this.kind = kind;
        this.label = label;
    }

    public final void dispatch(Object context, Object payload) {
        switch (this.kind) {
            case 0:
                apply(context, (Float) payload);
                return;
            default:
                process(context, (Integer) payload);
                return;
        }
    }

    // Whether work for the context must be handed to dispatch() rather than run in place; always,
    // unless a subclass runs it in place.
    public boolean isDispatchNeeded(Object context) {
        return true;
    }

    public abstract Object transform(Object input);

    public abstract void apply(Object context, float value);

    // Throws on null; otherwise applies the integer to the context as its value.
    public void process(Object context, Integer intVal) {
        intVal.getClass();
        apply(context, intVal);
    }
}

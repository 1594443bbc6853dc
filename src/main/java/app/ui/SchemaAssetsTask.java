/*
 * Task set as a download callback by ScriptCallback mode 0; when executed it builds a
 * window.core.triggerFunction call for the owning view's proxy id with the event name
 * onSchemaAssetsCreated and the stored schema string, and runs it through that view's script
 * manager.
 */
package app.ui;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import bindings.BaseTask;

public final class SchemaAssetsTask extends BaseTask {
    public final ScriptCallback owner;
    public final String schemaId;

    public SchemaAssetsTask(ScriptCallback owner, String schemaId) {
        this.owner = owner;
        this.schemaId = schemaId;
    }

    @Override
    public final void execute() {
        ScriptCallback owner = this.owner;
        UiEventListener eventListener = ((SchemaUpdateView) owner.owner).manager;
        String value = android.support.v4.media.session.a_2.y(new StringBuilder("window.core.triggerFunction('")
                .append(((SchemaUpdateView) owner.owner).proxyId).append("', 'onSchemaAssetsCreated', "), this.schemaId, ")");
        ((PSCV8Manager) eventListener).executeScript(value, null);
    }
}

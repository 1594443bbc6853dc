/*
 * Supplies RecyclerView pages in two modes, chosen by the mode field. Mode 0 backs a
 * WorldFolderView: the count is the number of view folder ids. Binding finds or creates the
 * WorldView for the folder's first world id, registers it with the script manager and attaches it
 * to the page; teardown unloads it and clears the world in script. Any other mode backs a
 * SyncedListView from a list of TransformLayout elements: it builds padded wrapper cells, attaches
 * each element, hydrates it or announces it to the list's script, and unloads it when the cell is
 * released.
 */
package app.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import app.ui.CameraPublication;
import app.ui.SyncedListView;
import app.packages.WorldView;
import app.ui.TransformLayout;

import java.util.ArrayList;
import java.util.Map;

import app.publication2.Project;

import m5.b1_2;
import m5.e0_2;

import app.notify.JsonUtils;

import app.bindings.h6_2;

import app.layout.ShadowBoundsLayout;
import app.layout.PaddedCenterLayout;

import app.element.Element;

public final class WorldPagerAdapter extends e0_2 {
    /**
     * In mode 0 this must be a WorldFolderView, and in any other mode a SyncedListView.
     */
    public final ViewGroup container;
    /**
     * In mode 0 the bind step casts this to WorldFolderView. In other modes it is an ArrayList of
     * TransformLayout, one per item.
     */
    public Object data;
    public final int mode;

    public WorldPagerAdapter(ViewGroup comp, Object compData, int numStore) {
        this.mode = numStore;
        this.container = comp;
        this.data = compData;
    }

    @Override
    public final int a() {
        switch (mode) {

            case 0:
                WorldFolderView worldFolderView = (WorldFolderView) container;
                Project project = worldFolderView.folderState;
                if (project != null) {
                    if (project.data != null) {
                        ArrayList list = (ArrayList) project.data.get("viewFolderIds");
                        int emptyCount = 0;
                        if (list == null) {
                            h6_2.a().getClass();
                            return emptyCount;
                        } else {
                            return list.size();
                        }
                    }
                }
                h6_2.a().getClass();
                return 0;
            default:
                return ((ArrayList) data).size();
        }
    }

    @Override
    public final void d(b1_2 holder, int position) {
        ArrayList viewFolderIds;
        Map worldIdsByFolder;
        switch (mode) {

            case 0:
                final WorldViewHolder wvh = (WorldViewHolder) holder;
                Project project = ((WorldFolderView) container).folderState;
                if (project != null) {
                    if (project.data != null) {
                        viewFolderIds = (ArrayList) project.data.get("viewFolderIds");
                        worldIdsByFolder = (Map) ((WorldFolderView) container).folderState.data.get("worldIds");
                        // Unlike getWorldIdAt, only the upper bound of the position is checked
                        // here.
                        if (viewFolderIds != null
                                && worldIdsByFolder != null
                                && position < viewFolderIds.size()) {
                            Object viewFolderId = viewFolderIds.get(position);
                            if (viewFolderId != null
                                    && worldIdsByFolder.containsKey(viewFolderId)) {
                                ArrayList worldIds = (ArrayList) worldIdsByFolder.get(viewFolderId);
                                if (worldIds != null
                                        && !worldIds.isEmpty()) {
                                    // Only the first world of the folder is shown, the same one
                                    // getWorldIdAt reports for that page.
                                    String worldId = (String) worldIds.get(0);
                                    WorldFolderView worldFolderView = (WorldFolderView) data;
                                    PSCV8Manager psV8 = ((WorldFolderView) container).folderState.manager;
                                    View itemView = wvh.a;
                                    if (worldId != null) {
                                        // The holder records the manager and id so the release
                                        // step can unload and clear this world.
                                        wvh.worldManager = psV8;
                                        wvh.worldId = worldId;
                                        // An element already registered under the id is reused.
                                        // Otherwise a new WorldView gets a transparent background
                                        // and loads its children at once.
                                        TransformLayout transformLayout = (TransformLayout) psV8.getElement(wvh.worldId);
                                        if (transformLayout == null) {
                                            transformLayout = new WorldView(itemView.getContext());
                                            transformLayout.setBackgroundColor(0);
                                            ((WorldView) transformLayout).loadFlatChildren();
                                        }
                                        // Registering on every bind keeps the manager's entry
                                        // pointing at the view now attached to this page.
                                        wvh.worldManager.putElement(wvh.worldId, transformLayout);
                                        String boundWorldId = wvh.worldId;
                                        ((WorldView) transformLayout).pendingLayoutAction = new DeferredTask(wvh, boundWorldId, transformLayout, worldFolderView, 0);
                                        // A view can have only one parent, and addView throws
                                        // IllegalStateException on a view that is still attached.
                                        // So the world is first removed from any page that held it
                                        // before.
                                        if (transformLayout.getParent() instanceof ViewGroup) {
                                            ((ViewGroup) transformLayout.getParent()).removeView(transformLayout);
                                        }
                                        ((ViewGroup) itemView).addView(transformLayout);
                                    }
                                    return;
                                }
                                h6_2.a().getClass();
                                return;
                            } else {
                                h6_2.a().getClass();
                                return;
                            }
                        } else {
                            h6_2.a().getClass();
                            return;
                        }
                    }
                }
                h6_2.a().getClass();
                return;
            default:
                CameraPublication cameraPublication = (CameraPublication) holder;
                // The element for this position becomes the holder's camera. The list's element id
                // names the sender in the script calls below.
                final TransformLayout element = (TransformLayout) ((ArrayList) data).get(position);
                final TransformLayout listView = (SyncedListView) cameraPublication.source.container;
                cameraPublication.camera = element;
                if (cameraPublication.a.getLayoutParams() instanceof s8.d_2) {
                    s8.d_2 itemLayoutParams = (s8.d_2) cameraPublication.a.getLayoutParams();
                    itemLayoutParams.f = 0.0f;
                    cameraPublication.a.setLayoutParams(itemLayoutParams);
                }
                // Detached from any earlier cell first, because the element may still sit in
                // another holder.
                if (cameraPublication.camera.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cameraPublication.camera.getParent()).removeView(cameraPublication.camera);
                }
                ((ViewGroup) ((ViewGroup) cameraPublication.a).getChildAt(0)).addView(cameraPublication.camera);

                // This script tells the list element that a renderer was given to this camera's
                // element id.
                final String pickerVJS = "window.core.triggerFunction('" + listView.elementId
                        + "', 'rendererAllocated', ['" + cameraPublication.camera.elementId + "'])";
                // An element that needs hydration gets it once: the hydrate call carries the
                // allocation script as an argument, and hydrated is then set, so later binds skip
                // this block.
                if (cameraPublication.camera.needsHydration && !cameraPublication.camera.hydrated) {
                    TransformLayout camera = cameraPublication.camera;
                    UiEventListener scriptManager = camera.scriptManager;
                    String hydrateScript = "window.core.triggerFunction('" + camera.elementId + "', 'hydrate', undefined, "
                            + JsonUtils.toJsParseString(pickerVJS, Boolean.FALSE) + ")";
                    ((PSCV8Manager) scriptManager).evaluateScript(hydrateScript, null);
                    camera.hydrated = Boolean.TRUE;
                }

                // An element that is not rendered loads its children. Without hydration, the
                // allocation script runs directly here; with hydration it was handed to the
                // hydrate call. For example, needsHydration true and hydrated false sends only the
                // hydrate script.
                TransformLayout current = cameraPublication.camera;
                if (!current.rendered) {
                    current.loadFlatChildren();
                    if (!cameraPublication.camera.needsHydration) {
                        ((PSCV8Manager) listView.scriptManager).evaluateScript(pickerVJS, null);
                    }
                }

        }
    }

    @Override
    public final b1_2 e(ViewGroup parent, int viewType) {
        switch (mode) {

            case 0:
                // Each world page starts with no manager or id until it is bound.
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.psc_view_folder_fragment, parent, false);
                final WorldViewHolder wvh = new WorldViewHolder(inflate);
                wvh.worldManager = null;
                wvh.worldId = null;
                return wvh;
            default:
                SyncedListView listView = (SyncedListView) container;
                ShadowBoundsLayout shadowBoundsLayout = new ShadowBoundsLayout(listView);
                // The list's properties must hold a Boolean under "wrap", or this throws. When it
                // is false, the cell fills the cross axis: a horizontal list gets height -1
                // (MATCH_PARENT) and a vertical one width -1. Missing params start at -2
                // (WRAP_CONTENT).
                if (!((Boolean) listView.properties.get("wrap")).booleanValue()) {
                    ViewGroup.LayoutParams params = shadowBoundsLayout.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(-2, -2);
                    }
                    if (listView.isHorizontal()) {
                        params.height = -1;
                    } else {
                        params.width = -1;
                    }
                    shadowBoundsLayout.setLayoutParams(params);
                }

                // The inner layout takes the list's four margins as padding and wraps its content.
                PaddedCenterLayout paddedCenterLayout = new PaddedCenterLayout(shadowBoundsLayout.getContext(), listView.marginLeft, listView.marginTop, listView.marginRight, listView.marginBottom);
                FrameLayout.LayoutParams fr = new FrameLayout.LayoutParams(-2, -2);
                paddedCenterLayout.setLayoutParams(fr);
                // 16 centres vertically, 1 centres horizontally
                fr.gravity = listView.isHorizontal() ? 16 : 1;
                shadowBoundsLayout.addView(paddedCenterLayout);
                // The padded layout is the cell's child 0, which the bind and release steps use.
                return new CameraPublication(this, shadowBoundsLayout);
        }
    }

    @Override
    public final void f(b1_2 holder) {
        switch (mode) {

            case 0:
                WorldViewHolder worldViewHolder = (WorldViewHolder) holder;
                View itemView = worldViewHolder.a;
                if (itemView != null) {
                    ((ViewGroup) itemView).removeAllViews();
                }
                // Only a bound holder unloads its world's children and asks the script engine to
                // clear that world.
                if (worldViewHolder.worldManager != null
                        && worldViewHolder.worldId != null) {

                    Element element = worldViewHolder.worldManager.getElement(worldViewHolder.worldId);
                    if (element != null) {
                        if (element.isRendered()) {
                            element.unloadFlatChildren();
                        }
                    }

                    PSCV8Manager psV8 = worldViewHolder.worldManager;
                    String wis = worldViewHolder.worldId;
                    psV8.evaluateScript("window.core.clearWorld('" + wis + "')", null);
                }

                // Both fields are reset even when there was nothing to clear.
                worldViewHolder.worldManager = null;
                worldViewHolder.worldId = null;
                return;
            default:
                CameraPublication cameraPublication = (CameraPublication) holder;
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) cameraPublication.a).getChildAt(0);
                TransformLayout transformLayout = cameraPublication.camera;
                if (transformLayout != null
                        && transformLayout.rendered) {
                    TransformLayout camera = cameraPublication.camera;
                    // An element is unloaded only when it sits in this cell or has no parent. If
                    // another holder has already taken it, it stays loaded.
                    boolean attachedHere = true;
                    if (camera.getParent() != null
                            && camera.getParent() != viewGroup) {
                        attachedHere = false;
                    }
                    if (attachedHere) {
                        cameraPublication.camera.unloadFlatChildren();
                    }
                }
                // The cell is emptied in every case, and the holder drops its camera.
                viewGroup.removeAllViews();
                cameraPublication.camera = null;

        }
    }
}

/*
 * Turns a tracked plane's boundary polygon into a two-ring mesh and keeps that mesh in a rendering
 * scene. updatePlane is the per-update entry point. When the plane is hidden, not tracking or has
 * no points, it removes the mesh. Otherwise it copies the plane's center pose into
 * transformMatrix, rebuilds the vertex and index lists, calls updateRenderable and adds the entity
 * to the scene once. updateRenderable picks the active materials and builds the renderable and
 * model on first use. It then either rebuilds the engine renderable when an id changes or applies
 * pending animation states, and finally writes a transform obtained through getAction. The
 * entityAdded flag keeps scene adds and removes paired, and destroyRenderable releases the engine
 * objects.
 */
package app.ar2;

import app.util.g0_2;

import app.animation2.AnimationState;
import app.dispatch3.StringUtils;
import app.geometry.ActionProvider;
import app.geometry.Transform;
import geometry.Vector3;
import scaling.DurationScaleListenerHolder;
import app.loader.ModelLoader;
import common.Preconditions;
import beacon.ScannerFactory;

import com.google.android.filament.Box;
import com.google.android.filament.Engine;
import com.google.android.filament.IndexBuffer;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.google.android.filament.VertexBuffer;
import com.google.android.filament.gltfio.Animator;
import com.google.android.filament.gltfio.FilamentAsset;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.rendering.h;
import com.google.ar.sceneform.rendering.i_2;
import com.google.ar.sceneform.rendering.j_2;
import com.google.ar.sceneform.rendering.k_2;
import com.google.ar.sceneform.rendering.l_2;
import com.google.ar.sceneform.rendering.n_2;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public final class PlanePolygonRenderer implements ActionProvider {
    public final Engine engine;
    public final Scene scene;
    public final Plane plane;
    public final i_2 renderableData;
    public final ModelLoader assetLoaderHolder;
    /**
     * Filled with the plane's center pose in updatePlane and returned by getAction, so the pose
     * reaches whoever reads this provider.
     */
    public final Transform transformMatrix = new Transform();
    /**
     * True while an entity of the model is in the scene; updatePlane adds only when it is false
     * and removeFromScene removes only when it is true, so neither happens twice in a row.
     */
    public boolean entityAdded = false;
    /**
     * Together with usePrimary and useSecondary this decides whether anything is shown; with
     * visible false, or both material flags false, updatePlane takes the mesh out of the scene.
     */
    public boolean visible = true;
    public boolean useSecondary = false;
    public boolean usePrimary = false;

    public j_2 model;
    public com.google.ar.sceneform.rendering.f_2 planeRenderable = null;

    public h primaryRenderable;
    public h secondaryRenderable;
    /**
     * Rebuilt on each updatePlane with the outer ring first and the inner ring second, so vertex i
     * and vertex pointCount + i come from the same polygon point. The constructor stores this same
     * list object in the renderable data, so every refill is seen there.
     */
    public final ArrayList vertices = new ArrayList();
    public final ArrayList indices = new ArrayList();

    public PlanePolygonRenderer(Engine engine, ModelLoader assetLoaderHolder, Scene scene, Plane plane) {
        this.engine = engine;
        this.assetLoaderHolder = assetLoaderHolder;
        this.scene = scene;
        this.plane = plane;

        Transform defaultTransform = i_2.d;
        ArrayList materials = new ArrayList();
        // The data object gets the engine, the shared vertex list and the materials list that
        // updateRenderable refills from the usePrimary and useSecondary flags.
        i_2 data = new i_2();
        data.a = engine;
        data.b = vertices;
        data.c = materials;
        this.renderableData = data;
    }

    @Override
    public final Transform getAction() {
        return this.transformMatrix;
    }

    /**
     * Takes the mesh out of the scene first, then destroys the asset and the f and e entities.
     * Errors from each step are ignored, and each field is zeroed so a second call skips it.
     * Clearing planeRenderable makes the next updateRenderable build a new renderable and model.
     */
    public final void destroyRenderable() {
        removeFromScene();
        j_2 modelInstance = this.model;
        if (modelInstance != null) {
            FilamentAsset asset = modelInstance.h_2;
            if (asset != null) {
                try {
                    modelInstance.b.destroyAsset(asset);
                } catch (Exception ignored) {
                }
                modelInstance.h_2 = null;
            }
            RenderableManager renderableManager = modelInstance.a.getRenderableManager();
            int childEntity = modelInstance.f;
            if (childEntity != 0) {
                try {
                    renderableManager.destroy(childEntity);
                } catch (Exception ignored) {
                }
                modelInstance.f = 0;
            }
            int entity = modelInstance.e;
            if (entity != 0) {
                try {
                    renderableManager.destroy(entity);
                } catch (Exception ignored) {
                }
                modelInstance.e = 0;
            }
        }
        this.planeRenderable = null;
    }

    public final void removeFromScene() {
        j_2 modelInstance;
        int entity;
        if (this.entityAdded && (modelInstance = this.model) != null) {
            // Uses entity f when it is nonzero and e otherwise, the same choice updatePlane makes
            // when adding, so the entity removed is the one that was added.
            if (modelInstance.f != 0) {
                entity = modelInstance.f;
            } else {
                entity = modelInstance.e;
            }
            this.scene.removeEntity(entity);
            this.entityAdded = false;
        }
    }

    public final void updatePlane() {
        int entity;
        // Each early exit removes the mesh from the scene and returns without touching the vertex
        // or index lists.
        if (!this.visible || (!this.usePrimary && !this.useSecondary)) {
            removeFromScene();
            return;
        }
        if (this.plane.getTrackingState() != TrackingState.TRACKING) {
            removeFromScene();
            return;
        }
        Pose centerPose = this.plane.getCenterPose();
        // The pose is written before the polygon is checked, so getAction follows the plane
        // whenever it is tracking, even if the polygon then turns out to be empty.
        centerPose.toMatrix((float[]) this.transformMatrix.data, 0);
        FloatBuffer polygon = this.plane.getPolygon();
        if (polygon == null) {
            removeFromScene();
            return;
        }
        ((Buffer) polygon).rewind();
        int pointCount = polygon.limit() / 2;
        if (pointCount == 0) {
            removeFromScene();
            return;
        }
        this.vertices.clear();
        this.vertices.ensureCapacity(pointCount * 2);
        // With 4 points this gives 8 vertices, (4 - 2) * 3 = 6 fan indices and 4 * 6 = 24 ring
        // indices, 30 in all, which matches the capacity reserved.
        int innerIndexCount = (pointCount - 2) * 3;
        this.indices.clear();
        this.indices.ensureCapacity((pointCount * 6) + innerIndexCount);
        // A single upward normal object is shared by every vertex of both rings.
        Vector3 normal = new Vector3();
        normal.x = 0.0f;
        normal.y = 1.0f;
        normal.z = 0.0f;
        // outer ring: the polygon points at height 0
        while (polygon.hasRemaining()) {
            float x = polygon.get();
            float z = polygon.get();
            DurationScaleListenerHolder builder = new DurationScaleListenerHolder(16);
            Vector3 position = new Vector3(x, 0.0f, z);
            ((Vector3) builder.position).set(position);
            builder.normal = normal;
            this.vertices.add(new n_2(builder));
        }
        ((Buffer) polygon).rewind();
        // inner ring: the points pulled towards the center at height 1
        while (polygon.hasRemaining()) {
            float x = polygon.get();
            float z = polygon.get();
            // Pulls a point 0.2 units towards the center when it lies at least 1 unit away, and by
            // 20 percent when it is closer. A point at (2, 0) gives 0.2 / 2 = 0.1, scale 0.9 and
            // position (1.8, 1, 0). A point at (0.5, 0) gives min(0.4, 0.2) = 0.2, scale 0.8 and
            // position (0.4, 1, 0).
            float hypot = (float) Math.hypot(x, z);
            float scale;
            // The zero-length case skips the division and uses 0.8, the same scale the formula
            // gives for any distance up to 1.
            if (hypot == 0.0f) {
                scale = 0.8f;
            } else {
                scale = (1.0f - Math.min(0.2f / hypot, 0.2f));
            }
            DurationScaleListenerHolder builder = new DurationScaleListenerHolder(16);
            Vector3 position = new Vector3(x * scale, 1.0f, z * scale);
            ((Vector3) builder.position).set(position);
            builder.normal = normal;
            this.vertices.add(new n_2(builder));
        }
        // Inner-ring vertices start right after the pointCount outer vertices.
        short innerStart = (short) pointCount;
        // Fans the inner ring out from its first vertex: with 4 points this adds (4, 5, 6) and (4,
        // 6, 7). With fewer than 3 points the loop adds nothing.
        for (int i = 0; i < pointCount - 2; i++) {
            this.indices.add(Integer.valueOf(innerStart));
            this.indices.add(Integer.valueOf(innerStart + i + 1));
            this.indices.add(Integer.valueOf(innerStart + i + 2));
        }
        // Joins each outer edge to the inner edge beside it with two triangles. The modulo wraps
        // the last point back to the first, so with 4 points, i = 3 gives (3, 0, 7) and (7, 0, 4).
        for (int i = 0; i < pointCount; i++) {
            int nextIndex = i + 1;
            int next = nextIndex % pointCount;
            this.indices.add(Integer.valueOf(i));
            this.indices.add(Integer.valueOf(next));
            this.indices.add(Integer.valueOf(innerStart + i));
            this.indices.add(Integer.valueOf(innerStart + i));
            this.indices.add(Integer.valueOf(next));
            this.indices.add(Integer.valueOf(innerStart + next));
        }
        // The geometry is in place before updateRenderable runs, and that call may create the
        // model that the scene add below needs.
        updateRenderable();
        j_2 modelInstance = this.model;
        // A model exists only once updateRenderable has found at least one material, and adding
        // only while entityAdded is false stops repeated updates from adding the entity twice.
        if (modelInstance != null && !this.entityAdded) {
            int childEntity = modelInstance.f;
            if (childEntity != 0) {
                entity = childEntity;
            } else {
                entity = modelInstance.e;
            }
            this.scene.addEntity(entity);
            this.entityAdded = true;
        }
    }

    public final void updateRenderable() {
        // Primary is added before secondary, so when both are enabled the primary material comes
        // first in the list.
        ArrayList arrayList = this.renderableData.c;
        arrayList.clear();
        if (this.usePrimary && this.primaryRenderable != null) {
            arrayList.add(this.primaryRenderable);
        }
        if (this.useSecondary && this.secondaryRenderable != null) {
            arrayList.add(this.secondaryRenderable);
        }
        // With neither flag set, or neither renderable assigned, there is nothing to draw, so the
        // mesh leaves the scene and nothing is built.
        if (arrayList.isEmpty()) {
            removeFromScene();
            return;
        }
        if (this.planeRenderable == null) {
            // First use builds from renderableData and blocks on get until the build finishes; an
            // interrupt or a failed build becomes an AssertionError.
            try {
                g0_2 builder = com.google.ar.sceneform.rendering.f_2.a();
                builder.b = this.renderableData;
                this.planeRenderable = (com.google.ar.sceneform.rendering.f_2) builder.j().get();
                this.planeRenderable.e = false;
                this.planeRenderable.i.update();
                this.planeRenderable.f = true;
                this.planeRenderable.i.update();
            } catch (InterruptedException | ExecutionException unused) {
                throw new AssertionError("Unable to create plane renderable.");
            }
            ModelLoader modelLoader = this.assetLoaderHolder;
            // The model is created once, together with the renderable, and receives this renderer
            // as its fourth argument.
            this.model = new j_2(this.engine, modelLoader.assetLoader, modelLoader.resourceLoader, this, this.planeRenderable);
        } else {
            // Later calls hand the refreshed data to the existing renderable instead of building
            // another one.
            com.google.ar.sceneform.rendering.f_2 renderable = this.planeRenderable;
            i_2 modelAsset = this.renderableData;
            renderable.b(modelAsset);
        }
        if (this.model != null && arrayList.size() > 1) {
            RenderableManager renderableManager = this.model.a.getRenderableManager();
            j_2 firstInstance = this.model;
            int entity = 0;
            renderableManager.setBlendOrderAt(renderableManager.getInstance(firstInstance.f != 0 ? firstInstance.f : firstInstance.e), 0, 0);
            RenderableManager renderableManager2 = this.model.a.getRenderableManager();
            j_2 secondInstance = this.model;
            if (secondInstance.f != 0) {
                entity = secondInstance.f;
            } else {
                entity = secondInstance.e;
            }
            renderableManager2.setBlendOrderAt(renderableManager2.getInstance(entity), 1, 1);
        }
        j_2 modelInstance = this.model;
        com.google.ar.sceneform.rendering.f_2 renderable = modelInstance.d;
        Engine engine = this.engine;
        ScannerFactory scannerFactory = renderable.i;
        // Rebuilds the engine renderable only when the id on the renderable's i object is nonzero
        // and differs from the id stored in g. Storing the id at the end sends later calls to the
        // animation branch until the id changes again.
        if (scannerFactory.id != modelInstance.g && scannerFactory.id != 0) {
            int entity = modelInstance.f;
            if (entity == 0) {
                entity = modelInstance.e;
            }
            com.google.ar.sceneform.rendering.f_2 currentRenderable = modelInstance.d;
            l_2 meshData = currentRenderable.a;
            int priority = currentRenderable.d;
            ArrayList materialInstances = currentRenderable.b;
            RenderableManager renderableManager3 = engine.getRenderableManager();
            int instance = renderableManager3.getInstance(entity);
            int size = meshData.k.size();
            // A missing instance, or a primitive count that no longer matches the mesh list,
            // forces a rebuild. The old renderable is destroyed, ignoring errors, and a new one
            // with one primitive per mesh is built on the same entity. Otherwise priority and the
            // shadow flags are updated in place.
            if (instance == 0 || renderableManager3.getPrimitiveCount(instance) != size) {
                if (instance != 0) {
                    try {
                        renderableManager3.destroy(entity);
                    } catch (Exception unused2) {
                    }
                }
                new RenderableManager.Builder(size).priority(priority).castShadows(currentRenderable.e).receiveShadows(currentRenderable.f).build(engine, entity);
                instance = renderableManager3.getInstance(entity);
                if (instance == 0) {
                    throw new AssertionError("Unable to create RenderableInstance.");
                }
            } else {
                renderableManager3.setPriority(instance, priority);
                renderableManager3.setCastShadows(instance, currentRenderable.e);
                renderableManager3.setReceiveShadows(instance, currentRenderable.f);
            }
            Vector3 vector3 = meshData.b;
            Vector3 vector32 = new Vector3(vector3);
            Vector3 a = meshData.a();
            // Box takes a center followed by half extents, so a() supplies the center and a copy
            // of b supplies the half extents.
            renderableManager3.setAxisAlignedBoundingBox(instance, new Box(a.x, a.y, a.z, vector32.x, vector32.y, vector32.z));
            // Each primitive needs exactly one material instance, so a count mismatch stops the
            // update before any geometry is bound.
            if (materialInstances.size() != size) {
                throw new AssertionError("Material Bindings are out of sync with meshes.");
            }
            RenderableManager.PrimitiveType primitiveType = RenderableManager.PrimitiveType.TRIANGLES;
            // Every primitive shares the same vertex and index buffers and draws its own index
            // range from a up to b. For example, a = 0 and b = 30 binds 30 indices starting at
            // offset 0.
            for (int meshIndex = 0; meshIndex < size; meshIndex++) {
                k_2 mesh = (k_2) meshData.k.get(meshIndex);
                VertexBuffer vertexBuffer = meshData.j;
                IndexBuffer indexBuffer = meshData.i;
                if (vertexBuffer == null || indexBuffer == null) {
                    throw new AssertionError("Internal Error: Failed to get vertex or index buffer");
                }
                int start = mesh.a;
                renderableManager3.setGeometryAt(instance, meshIndex, primitiveType, vertexBuffer, indexBuffer, start, mesh.b - start);
                renderableManager3.setMaterialInstanceAt(instance, meshIndex, (MaterialInstance) materialInstances.get(meshIndex));
            }
            modelInstance.g = scannerFactory.id;
            // After a rebuild the bone matrices are refreshed whenever an animator exists.
            Animator animator = modelInstance.i;
            if (animator != null) {
                animator.updateBoneMatrices();
            }
        } else {
            // Without a rebuild, only animation states marked dirty are applied at their stored
            // time and then cleared. Bone matrices are recomputed once at the end, and only if at
            // least one state changed.
            int animationIndex = 0;
            boolean changed = false;
            while (animationIndex < modelInstance.j.size()) {
                int animationCount = modelInstance.j.size();
                if (animationIndex >= 0 && animationIndex < animationCount) {
                    AnimationState animationState = (AnimationState) modelInstance.j.get(animationIndex);
                    if (animationState.dirty) {
                        Animator animator2 = modelInstance.i;
                        if (animator2 != null) {
                            animator2.applyAnimation(animationIndex, animationState.time);
                        }
                        animationState.dirty = false;
                        changed = true;
                    }
                    animationIndex++;
                    continue;
                }
                String message;
                if (animationIndex >= 0) {
                    if (animationCount < 0) {
                        throw new IllegalArgumentException(StringUtils.concat(animationCount, "negative size: "));
                    }
                    message = Preconditions.format("%s (%s) must be less than size (%s)", "No animation found at the given index", Integer.valueOf(animationIndex), Integer.valueOf(animationCount));
                } else {
                    message = Preconditions.format("%s (%s) must not be negative", "No animation found at the given index", Integer.valueOf(animationIndex));
                }
                throw new IndexOutOfBoundsException(message);
            }
            if (changed) {
                Animator animator3 = modelInstance.i;
                if (animator3 != null) {
                    animator3.updateBoneMatrices();
                }
            }
        }
        // Runs after either branch. It copies the matrix from getAction on the model's c object
        // into the transform of entity e; checkNotNull fails if that matrix is null.
        TransformManager transformManager = engine.getTransformManager();
        int transformInstance = transformManager.getInstance(this.model.e);
        Transform originalMatrix = this.model.c.getAction();
        Preconditions.checkNotNull(originalMatrix, "Parameter \"originalMatrix\" was null.");
        transformManager.setTransform(transformInstance, (float[]) originalMatrix.data);
    }
}

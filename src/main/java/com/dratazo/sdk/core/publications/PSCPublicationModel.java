/*
 * Holds one publication built from a server map, with a projects map that keys project entries by
 * device class (mobile, tablet, desktop). The constructor filters folders by build mode and copies
 * map values into fields by name. Getters find the current project either from currentProjectKey
 * or from the first device type in getDeviceTypes order, then read ids and ISO dates from that
 * entry. merge folds a newer copy into this one and keeps each entry's locally stored d_id,
 * d_updated_at and d_size, and removeCachedFiles strips those keys again.
 */
package com.dratazo.sdk.core.publications;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.google.firebase.messaging.w_2;

import app.download.PublicationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import app.notify.BuildMode;
import app.notify.DeviceUtils;
import app.notify.PscHelper;

import app.bindings.Logger2;

import cache.PublicationCache;

import app.collect.CollectionUtils;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PSCPublicationModel {
    @Keep private String id;
    @Keep private String name;
    @Keep private String iconId;
    @Keep private String token;
    @Keep private Boolean shared;
    @Keep private String userId;
    /**
     * Keyed by folder type; each value is the folder's own map, which removeCachedFiles and merge
     * change in place.
     */
    @Keep private HashMap projects = new HashMap();
    @Keep private String currentProjectKey;
    @Keep private ArrayList<String> links;
    /**
     * -1 means no time is known; -2, set by resetSyncTime, makes isSynced false.
     */
    @Keep private Number lastSyncTime = -1;

    /**
     * Built lazily by getDeviceTypes and shared by all instances; its order is the priority used
     * to choose a project.
     */
    public static ArrayList deviceTypes;

    public PSCPublicationModel(HashMap projectData) {
        Field[] fields = this.getClass().getDeclaredFields();

        // Only folders whose status is dev in development builds, or prod otherwise, are kept,
        // keyed by type; a later folder with the same type replaces an earlier one. The result is
        // stored back under projects so the field loop below picks it up.
        ArrayList folders = ((ArrayList) projectData.get("folders"));
        if (folders != null) {
            HashMap projects = new HashMap();
            String compiledName = PscHelper.getBuildMode() == BuildMode.Development ? "dev" : "prod";
            for (HashMap folder : (ArrayList<HashMap>) folders) {
                String folderType = (String) folder.get("type");
                if (folderType != null) {
                    String folderStatus = (String) folder.get("status");
                    if (folderStatus != null && folderStatus.equals(compiledName)) {
                        projects.put(folderType, folder);
                    }
                }
            }
            projectData.put("projects", projects);
        }

        // Each declared field is filled from the map entry of the same name. A null value leaves
        // the field's initializer in place, and a value that can't be set is skipped once the
        // exception is caught.
        for (Field field : fields) {
            Object value = PscHelper.getMapValueByKey(field.getName(), projectData);
            if (value != null) {
                try {
                    field.set(this, value);
                } catch (Exception e) {
                    Logger2.getInstance();
                }
            }
        }
    }

    public static ArrayList getDeviceTypes() {
        // The device's own class comes first and desktop comes last, so a tablet gets tablet,
        // mobile, desktop.
        if (deviceTypes == null) {
            deviceTypes = new ArrayList();
            if (!DeviceUtils.isTablet()) {
                deviceTypes.add("mobile");
                deviceTypes.add("tablet");
            } else {
                deviceTypes.add("tablet");
                deviceTypes.add("mobile");
            }
            deviceTypes.add("desktop");
        }
        return deviceTypes;
    }

    /**
     * For each device type with an entry, drops the d_ keys. For the project id and the device id,
     * it removes the id from w_2's map and calls k0 with -1. Returns true only if at least one
     * entry had a d_id. The PublicationCache entry is removed either way, and notify also resets
     * PublicationManager.
     */
    public final boolean removeCachedFiles(Boolean notify) {
        boolean hasBeenRemoved = false;

        ArrayList deviceTypes = getDeviceTypes();
        for (Object deviceType : deviceTypes) {
            HashMap key = (HashMap) projects.get((String)deviceType);
            if (key != null) {
                String deviceId = (String)key.get("d_id");
                String projectId = (String)key.get("id");

                key.remove("d_id");
                key.remove("d_updated_at");
                key.remove("d_size");

                w_2 repository = w_2.J();
                if (projectId != null) {
                    ((HashMap) repository.a).remove(projectId);
                    repository.k0(-1L, projectId);
                }

                if (deviceId != null) {
                    w_2 deviceRepository = w_2.J();
                    ((HashMap) deviceRepository.a).remove(deviceId);
                    deviceRepository.k0(-1L, deviceId);
                    hasBeenRemoved = true;
                }
            }
        }

        PublicationCache.getInstance().remove(this.id);

        if (notify) {
            PublicationManager.getInstance().reset();
        }


        return hasBeenRemoved;
    }

    public final HashMap getCurrentProject() {
        HashMap currentProject = null;
        if (this.currentProjectKey != null) {
            currentProject = (HashMap) this.projects.get(this.currentProjectKey);
        }

        // Also reached when currentProjectKey names a type that is absent from projects.
        if (currentProject == null) {
            ArrayList deviceTypes = getDeviceTypes();
            for (Object projectKey : deviceTypes) {
                currentProject = (HashMap) this.projects.get((String)projectKey);
                if (currentProject != null) {
                    break;
                }
            }
        }

        return currentProject;
    }

    public final String getCurrentProjectKey() {
        String currentProjectKey = this.currentProjectKey;

        // Unlike getCurrentProject, a set key is returned even if projects has no entry for it;
        // with no key and no entries the default is tablet.
        if (currentProjectKey == null) {
            ArrayList deviceTypes = getDeviceTypes();
            for (Object deviceType : deviceTypes) {
                HashMap key = (HashMap)projects.get((String)deviceType);
                if (key != null) {
                    return (String)deviceType;
                }
            }

            currentProjectKey = "tablet";
        }

        return currentProjectKey;
    }

    public final String getDeviceId() {
        HashMap currentProject = this.getCurrentProject();
        return currentProject != null ? (String)currentProject.get("d_id") : null;
    }

    public final long getDeviceUpdatedAt() {
        HashMap currentProject = this.getCurrentProject();
        String date = currentProject != null ? (String)currentProject.get("d_updated_at") : null;
        // A missing entry or date passes null to parseIsoDate.
        return PscHelper.parseIsoDate(date);
    }

    public final String getIconId() {
        return this.iconId;
    }

    public final String getId() {
        return this.id;
    }

    public final Number getLastSyncTime() {
        Number time = this.lastSyncTime;
        return time != null ? time : -1;
    }

    public final long getUpdatedAt() {
        HashMap currentProject = this.getCurrentProject();
        String date = currentProject != null ? (String)currentProject.get("updated_at") : null;
        return PscHelper.parseIsoDate(date);
    }

    public final ArrayList getLinks() {
        return this.links;
    }

    public final String getName() {
        return this.name;
    }

    public final String getProjectId() {
        HashMap currentProject = this.getCurrentProject();
        return currentProject != null ? (String)currentProject.get("id") : null;
    }

    public final HashMap getProjects() {
        return this.projects;
    }

    public final Boolean getShared() {
        Boolean shared = this.shared;
        return shared != null ? shared : false;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final Boolean isCacheValid() {
        // Valid if the project's updated_at passes U for the project id; otherwise the device's
        // d_updated_at and device id are tried.
        Boolean isValid = w_2.J().U(this.getUpdatedAt(), this.getProjectId());
        if (!isValid) {
            isValid = w_2.J().U(this.getDeviceUpdatedAt(), this.getDeviceId());
        }
        return isValid;
    }

    public final boolean isProjectsEmpty() {
        return this.projects.size() <= 0;
    }

    public final boolean isSynced() {
        Number time = this.lastSyncTime;
        // -1 counts as synced; only null or -2 do not.
        return time != null && time.longValue() != -2;
    }

    /**
     * Each non-null field of the other model overwrites the one here, so a null in the newer copy
     * never clears a value.
     */
    public final void merge(PSCPublicationModel projectProxyObject) {

        if (projectProxyObject.id != null) {
            this.id = projectProxyObject.id;
        }

        if (projectProxyObject.name != null) {
            this.name = projectProxyObject.name;
        }

        if (projectProxyObject.iconId != null) {
            this.iconId = projectProxyObject.iconId;
        }

        if (projectProxyObject.token != null) {
            this.token = projectProxyObject.token;
        }

        if (projectProxyObject.shared != null) {
            this.shared = projectProxyObject.shared;
        }

        if (projectProxyObject.userId != null) {
            this.userId = projectProxyObject.userId;
        }

        if (projectProxyObject.currentProjectKey != null) {
            this.currentProjectKey = projectProxyObject.currentProjectKey;
        }

        // An empty incoming projects map is ignored. Otherwise it replaces this one whole, after
        // the previous entry's d_id, d_updated_at and d_size are copied into the matching new
        // entry, so cached-file data survives a refresh. Types missing from the new map are
        // dropped.
        if (projectProxyObject.projects != null && projectProxyObject.projects.size() > 0) {
            HashMap projects = projectProxyObject.projects;
            if (this.projects != null) {
                ArrayList deviceTypes = getDeviceTypes();
                for (Object deviceType : deviceTypes) {
                    HashMap map = (HashMap) projects.get((String)deviceType);
                    if (map != null) {
                        HashMap previousMap = (HashMap) this.projects.get((String)deviceType);
                        if (previousMap != null) {
                            Object deviceId = previousMap.get("d_id");
                            Object deviceAt = previousMap.get("d_updated_at");
                            Object deviceSize = previousMap.get("d_size");

                            if (deviceId != null) {
                                map.put("d_id", deviceId);
                            }

                            if (deviceAt != null) {
                                map.put("d_updated_at", deviceAt);
                            }

                            if (deviceSize != null) {
                                map.put("d_size", deviceSize);
                            }
                        }
                    }
                }
            }

            this.projects = projects;
        }

        // Example: new [b, c] and old [a, b] give [b, c, a], because LinkedHashSet keeps each
        // first occurrence in insertion order.
        if (projectProxyObject.links != null && projectProxyObject.links.size() > 0) {
            ArrayList links = projectProxyObject.links;
            if (this.links != null && this.links.size() > 0) {
                // New links first, then existing ones, without duplicates
                ArrayList combined = CollectionUtils.toArrayList(links);
                combined.addAll(CollectionUtils.toArrayList(this.links));
                Set uniqueLinks = new LinkedHashSet();
                for (Object link : combined) {
                    uniqueLinks.add(link);
                }
                links = CollectionUtils.toArrayList(uniqueLinks);
            }
            this.links = links;
        }

        // An incoming -1 is treated as no value, but -2 is copied.
        if (projectProxyObject.lastSyncTime != null && projectProxyObject.lastSyncTime.longValue() != -1) {
            this.lastSyncTime = projectProxyObject.lastSyncTime;
        }
    }

    /**
     * Returns whether the key differs from the stored one, with null compared as a value; passing
     * null clears the key.
     */
    public final boolean updateCurrentProjectKey(String currentProjectKey) {
        boolean changed = false;
        if (currentProjectKey != null) {
            if (!currentProjectKey.equals(this.currentProjectKey)) {
                changed = true;
            }
        } else if (currentProjectKey == null && this.currentProjectKey != null) {
            changed = true;
        }
        this.currentProjectKey = currentProjectKey;
        return changed;
    }

    public final void resetSyncTime() {
        this.lastSyncTime = -2;
    }
}

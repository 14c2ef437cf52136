package app.calsanex;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import comparators.ComponentNameComparator;
import lombok.SneakyThrows;
import reflection.ReflectUtils;

/**
 * A wrapper of the plugin package information.
 */
public class PluginPackage {
    /* The application context. */
    public final Context context;
    
    /* The package information of the host package. */
    public final PackageInfo androidPackageInfo;
    
    /* The reader of the plugin package. */
    public final PackageReader pkgInfo;
    
    /* The plugin apk file. */
    public final File apkFile;
    
    /* The plugin package name. */
    public final String pkgName;
    
    /* Maps component names to their objects in the plugin package. */
    public Map<ComponentName, Object> activityObjects = new TreeMap<ComponentName, Object>(new ComponentNameComparator());
    /**
     * These TreeMaps match keys by ComponentNameComparator, not ComponentName.equals, so a lookup
     * finds whatever that comparator ranks as equal. Each map is locked on itself when it is
     * filled.
     */
    public Map<ComponentName, Object> serviceObjects = new TreeMap<ComponentName, Object>(new ComponentNameComparator());
    public Map<ComponentName, Object> providerObjects = new TreeMap<ComponentName, Object>(new ComponentNameComparator());
    public Map<ComponentName, Object> receiverObjects = new TreeMap<ComponentName, Object>(new ComponentNameComparator());
    public Map<ComponentName, Object> instrumentationObjects = new TreeMap<ComponentName, Object>(new ComponentNameComparator());
    public Map<ComponentName, Object> permissionObjects = new TreeMap<ComponentName, Object>(new ComponentNameComparator());
    public Map<ComponentName, Object> permissionGroupObjects = new TreeMap<ComponentName, Object>(new ComponentNameComparator());
    
    /* A list containing this plugin's shared library names. */
    public ArrayList<String> libraryNames = new ArrayList<String>();
    
    /* Maps component names to their intent filters in the plugin package. */
    public Map<ComponentName, List<IntentFilter>> activityFilters = new TreeMap<ComponentName, List<IntentFilter>>(new ComponentNameComparator());
    public Map<ComponentName, List<IntentFilter>> serviceFilters = new TreeMap<ComponentName, List<IntentFilter>>(new ComponentNameComparator());
    public Map<ComponentName, List<IntentFilter>> providerFilters = new TreeMap<ComponentName, List<IntentFilter>>(new ComponentNameComparator());
    public Map<ComponentName, List<IntentFilter>> receiverFilters = new TreeMap<ComponentName, List<IntentFilter>>(new ComponentNameComparator());
    
    // Known component infos stored by the plugin's component name.
    public Map<ComponentName, ActivityInfo> activities = new TreeMap<ComponentName, ActivityInfo>(new ComponentNameComparator());
    public Map<ComponentName, ServiceInfo> services = new TreeMap<ComponentName, ServiceInfo>(new ComponentNameComparator());
    public Map<ComponentName, ProviderInfo> providers = new TreeMap<ComponentName, ProviderInfo>(new ComponentNameComparator());
    public Map<ComponentName, ActivityInfo> receivers = new TreeMap<ComponentName, ActivityInfo>(new ComponentNameComparator());
    public Map<ComponentName, InstrumentationInfo> instrumentations = new TreeMap<ComponentName, InstrumentationInfo>(new ComponentNameComparator());
    public Map<ComponentName, PermissionGroupInfo> permissionGroups = new TreeMap<ComponentName, PermissionGroupInfo>(new ComponentNameComparator());
    public Map<ComponentName, PermissionInfo> permissions = new TreeMap<ComponentName, PermissionInfo>(new ComponentNameComparator());
    
    /**
     * Checked exceptions from parsing or from getPackageInfo, such as NameNotFoundException, leave
     * the constructor unchecked and undeclared.
     */
    @SneakyThrows
    public PluginPackage(Context context, File apk) {
        this.context = context;
        apkFile = apk;
        // The reader has to parse the apk before any getter is called. The package name and every
        // component list below come from that parse.
        pkgInfo = PackageReader.newInstance(context);
        pkgInfo.parsePackage(apk, 0);
        pkgName = pkgInfo.getPackageName();
        // This must be assigned before the loops, because prepareApplicationInfo reads the host
        // uid from it. The host's gids are also stamped onto plugin package info later.
        androidPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        
        /* Map activities to their component names. */
        for (Object obj: pkgInfo.getActivities()) {
            // A component is keyed by the plugin package name plus its class name. A second entry
            // with the same class name replaces the first in every map.
            ComponentName compName = new ComponentName(pkgName, pkgInfo.getClassName(obj));
            
            synchronized (activityObjects) {
                activityObjects.put(compName, obj);
            }
            
            synchronized (activities) {
                // The cached info is built with flags 0. getActivityInfo rebuilds from the raw
                // object with the caller's flags and does not read this map.
                ActivityInfo info = pkgInfo.generateActivityInfo(obj, 0);
                prepareApplicationInfo(info.applicationInfo);
                
                // prepareApplicationInfo only sets the application's process name. The component's
                // own empty process name needs this separate fallback to the package name.
                if (TextUtils.isEmpty(info.processName)) {
                    info.processName = info.packageName;
                }
                
                activities.put(compName, info);
            }
            
            // The filter list must not be null, because new ArrayList(null) throws. Copying it
            // keeps the stored list apart from the reader's list.
            List<IntentFilter> filters = pkgInfo.getIntentFilters(obj);
            
            synchronized (activityFilters) {
                activityFilters.remove(compName);
                activityFilters.put(compName, new ArrayList<IntentFilter>(filters));
            }
        }
        
        /* Map services to their component names. */
        for (Object obj: pkgInfo.getServices()) {
            ComponentName compName = new ComponentName(pkgName, pkgInfo.getClassName(obj));
            
            synchronized (serviceObjects) {
                serviceObjects.put(compName, obj);
            }
            
            synchronized (services) {
                ServiceInfo info = pkgInfo.generateServiceInfo(obj, 0);
                prepareApplicationInfo(info.applicationInfo);
                
                if (TextUtils.isEmpty(info.processName)) {
                    info.processName = info.packageName;
                }
                
                services.put(compName, info);
            }
            
            List<IntentFilter> filters = pkgInfo.getIntentFilters(obj);
            
            synchronized (serviceFilters) {
                serviceFilters.remove(compName);
                serviceFilters.put(compName, new ArrayList<IntentFilter>(filters));
            }
        }
        
        /* Map providers to their component names. */
        for (Object obj: pkgInfo.getProviders()) {
            ComponentName compName = new ComponentName(pkgName, pkgInfo.getClassName(obj));
            
            synchronized (providerObjects) {
                providerObjects.put(compName, obj);
            }
            
            synchronized (providers) {
                ProviderInfo info = pkgInfo.generateProviderInfo(obj, 0);
                prepareApplicationInfo(info.applicationInfo);
                
                if (TextUtils.isEmpty(info.processName)) {
                    info.processName = info.packageName;
                }
                
                providers.put(compName, info);
            }
            
            List<IntentFilter> filters = pkgInfo.getIntentFilters(obj);
            
            synchronized (providerFilters) {
                providerFilters.remove(compName);
                providerFilters.put(compName, new ArrayList<IntentFilter>(filters));
            }
        }
        
        /* Map receivers to their component names. */
        for (Object obj: pkgInfo.getReceivers()) {
            ComponentName compName = new ComponentName(pkgName, pkgInfo.getClassName(obj));
            
            synchronized (receiverObjects) {
                receiverObjects.put(compName, obj);
            }
            
            synchronized (receivers) {
                ActivityInfo info = pkgInfo.generateReceiverInfo(obj, 0);
                prepareApplicationInfo(info.applicationInfo);
                
                if (TextUtils.isEmpty(info.processName)) {
                    info.processName = info.packageName;
                }
                
                receivers.put(compName, info);
            }
            
            List<IntentFilter> filters = pkgInfo.getIntentFilters(obj);
            
            synchronized (receiverFilters) {
                receiverFilters.remove(compName);
                receiverFilters.put(compName, new ArrayList<IntentFilter>(filters));
            }
        }
       
        /* Map instrumentations to their component names. */
        for (Object obj: pkgInfo.getInstrumentations()) {
            // Instrumentation info is cached once with flags 0 for getInstrumentations.
            // getInstrumentationInfo regenerates it with the caller's flags.
            ComponentName compName = new ComponentName(pkgName, pkgInfo.getClassName(obj));
            
            synchronized (instrumentationObjects) {
                instrumentationObjects.put(compName, obj);
            }
            
            synchronized (instrumentations) {
                instrumentations.put(compName, pkgInfo.generateInstrumentationInfo(obj, 0));
            }
        }
        
        /* Map permissions to their component names.*/
        for (Object obj: pkgInfo.getPermissions()) {
            String name = pkgInfo.getClassName(obj);
            // Only permissions skip a null name. A null class name makes the ComponentName
            // constructor throw NullPointerException, so an unnamed permission would stop the
            // whole constructor.
            if (name != null) {
                ComponentName compName = new ComponentName(pkgName, name);
                
                synchronized (permissionObjects) {
                    permissionObjects.put(compName, obj);
                }
                
                synchronized (permissions) {
                    // This is generated once with flags 0 for getPermissions. getPermissionInfo
                    // regenerates it with the caller's flags.
                    PermissionInfo info = pkgInfo.generatePermissionInfo(obj, 0);
                    permissions.put(compName, info);
                }
            }
        }
        
        /* Map permisson groups to their component names.*/
        for (Object obj: pkgInfo.getPermissionGroups()) {
            // Permission group info is cached once with flags 0 for getPermissionGroups.
            // getPermissionGroupInfo regenerates it with the caller's flags.
            ComponentName compName = new ComponentName(pkgName, pkgInfo.getClassName(obj));
            
            synchronized (permissionGroupObjects) {
                permissionGroupObjects.put(compName, obj);
            }
            
            synchronized (permissionGroups) {
                permissionGroups.put(compName, pkgInfo.generatePermissionGroupInfo(obj, 0));
            }
        }
        
        /* Keep a shared library list. */
        List<String> libs = pkgInfo.getLibraryNames();
        
        // A null or empty list leaves libraryNames empty.
        if (libs != null && libs.size() > 0) {
            synchronized (libraryNames) {
                libraryNames.addAll(libs);
            }
        }
    }
    
    /**
     * Fill in missing paths, the uid and the process name of the application
     * info.
     * 
     * @param info The application info.
     * 
     * @return The same information with some modified attributes.
     */
    public final ApplicationInfo prepareApplicationInfo(ApplicationInfo info) {
        // Only missing paths are filled, so values the parsed manifest already has are kept. The
        // plugin apk serves as both the private and the public source.
        if (info.sourceDir == null) {
            info.sourceDir = apkFile.getPath();
        }
        
        if (info.publicSourceDir == null) {
            info.publicSourceDir = apkFile.getPath();
        }
        
        if (info.dataDir == null) {
            // The data directory is derived from the info's own package name, not from pkgName.
            info.dataDir = ActivityResultListener.getDataDir(context, info.packageName);
        }
        
        // These fields are reached by reflection. If one cannot be read or written, the error is
        // dropped and the field stays as it was. A missing scan path is set to the data directory.
        try{
            if (ReflectUtils.readField(info, "scanSourceDir", true) == null) {
                ReflectUtils.writeField(info, "scanSourceDir", info.dataDir, true);
            }
        } catch (Throwable ignore) {}
        
        try {
            if (ReflectUtils.readField(info, "scanPublicSourceDir", true) == null) {
                ReflectUtils.writeField(info, "scanPublicSourceDir", info.dataDir, true);
            }
        } catch (Throwable ignore) {}
        
        // The uid is always overwritten with the host's uid, whatever the manifest gave.
        info.uid = androidPackageInfo.applicationInfo.uid;
        
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = ActivityResultListener.getNativeLibraryDir(context, info.packageName);
        }
        
        // Missing split paths become one-element arrays that hold the plugin apk path.
        if (info.splitSourceDirs == null) {
            info.splitSourceDirs = new String[] { apkFile.getPath() };
        }
        
        if (info.splitPublicSourceDirs == null) {
            info.splitPublicSourceDirs = new String[] { apkFile.getPath() };
        }
        
        // Both protected data directories are always overwritten with dataDir. If the first write
        // throws, the second is skipped and only a stack trace is printed.
        try {
            ReflectUtils.setFieldValue(info, "deviceProtectedDataDir", info.dataDir);
            ReflectUtils.setFieldValue(info, "credentialProtectedDataDir", info.dataDir);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        
        if (TextUtils.isEmpty(info.processName)) {
            info.processName = info.packageName;
        }
        
        // This is the same object as the argument, changed in place.
        return info;
    }
    
    /**
     * Modify variables of the package information.
     * 
     * @param info The package information.
     * 
     * @return The same information with some modified attributes.
     */
    public final PackageInfo preparePackageInfo(PackageInfo info) {
        // The plugin's gids are replaced by the host's. info.applicationInfo must not be null,
        // because the next call reads its fields.
        info.gids = androidPackageInfo.gids;
        prepareApplicationInfo(info.applicationInfo);
        
        return info;
    }
    
    /**
     * Get the plugin package's information about an activity.
     * 
     * @param component The activity's component name.
     * @param flags Additional option flags to modify the data returned.
     * 
     * @return Returns the activity information from the loaded plugin
     * package, or <code>null</code> if no such activity is known.
     */
    public ActivityInfo getActivityInfo(ComponentName component, int flags) {
        // The raw object is looked up under the map lock, but the info is generated outside it
        // with the caller's flags.
        Object obj = null;
        
        synchronized (activityObjects) {
            obj = activityObjects.get(component);
        }
        
        if (obj != null) {
            ActivityInfo info = pkgInfo.generateActivityInfo(obj, flags);
            prepareApplicationInfo(info.applicationInfo);
            
            if (TextUtils.isEmpty(info.processName)) {
                info.processName = info.packageName;
            }
            
            return info;
        } else {
            return null;
        }
    }
    
    /**
     * Get the plugin activity's defined intent filters.
     * 
     * @param component The activity's component name.
     * 
     * @return A list of the intent filters which are defined in the
     * corresponding manifest node.
     */
    public List<IntentFilter> getActivityFilters(ComponentName component) {
        // This returns the stored list itself, not a copy, so a change made by a caller also
        // changes the cached filters. It returns null for an unknown component.
        synchronized (activityFilters) {
            return activityFilters.get(component);
        }
    }
    
    /**
     * Get the application information about the loaded plugin package.
     * 
     * @param flags Additional option flags to modify the data returned.
     * 
     * @return Returns application information which is constructed during
     * manifest parsing.
     */
    public ApplicationInfo getApplicationInfo(int flags) {
        ApplicationInfo info = pkgInfo.generateApplicationInfo(flags);
        prepareApplicationInfo(info);
        
        if (TextUtils.isEmpty(info.processName)) {
            info.processName = info.packageName;
        }
        
        return info;
    }
    
    /**
     * Get the instrumentation information about the loaded plugin package.
     * 
     * @param component Component name identifying this instrumentation.
     * @param flags Additional option flags to modify the data returned.
     * 
     * @return Returns the <code>InstrumentationInfo</code> from the loaded
     * plugin package, or <code>null</code> if no such instrumentation is
     * known.
     */
    public InstrumentationInfo getInstrumentationInfo(ComponentName component, int flags) {
        Object obj = null;
        
        synchronized (instrumentationObjects) {
            obj = instrumentationObjects.get(component);
        }
        
        if (obj != null) {
            return pkgInfo.generateInstrumentationInfo(obj, flags);
        } else {
            return null;
        }
    }
    
    /**
     * Get the package information about the loaded plugin package.
     * 
     * @param flags Additional option flags to modify the data returned.
     * 
     * @return Returns the package information from the loaded plugin
     * package.
     */
    public PackageInfo getPackageInfo2(int flags) {
        // Install time and update time are both the apk's modification time, which is 0 if the
        // file does not exist. Shared library names go in as a set, so duplicates collapse.
        PackageInfo info = pkgInfo.generatePackageInfo(androidPackageInfo.gids, flags, apkFile.lastModified(), apkFile.lastModified(), new HashSet<String>(getSharedLibraries()));
        preparePackageInfo(info);
        
        return info;
    }
    
    /**
     * Get the plugin package's information about a permission group.
     * 
     * @param component The permission group component name.
     * @param flags Additional option flags to modify the data returned.
     * 
     * @return Returns a permission group information as defined in a
     * manifest node, or <code>null</code> if no such permission group is
     * known.
     */
    public PermissionGroupInfo getPermissionGroupInfo(ComponentName component, int flags) {
        Object obj = null;
        
        synchronized (permissionGroupObjects) {
            obj = permissionGroupObjects.get(component);
        }
        
        if (obj != null) {
            return pkgInfo.generatePermissionGroupInfo(obj, flags);
        } else {
            return null;
        }
    }

    /**
     * Get the plugin package's information about a permission.
     * 
     * @param component The permission component name.
     * @param flags Additional option flags to modify the data returned.
     * 
     * @return Returns a permisson information as defined in a manifest
     * node, or <code>null</code> if no such permission is known.
     */
    public PermissionInfo getPermissionInfo(ComponentName component, int flags) {
        Object obj = null;
        
        synchronized (permissionObjects) {
            obj = permissionObjects.get(component);
        }
        
        if (obj != null) {
            return pkgInfo.generatePermissionInfo(obj, flags);
        } else {
            return null;
        }
    }
    
    /**
     * Get the plugin package's information about a content provider.
     * 
     * @param component The provider component name.
     * @param flags Additional option flags to modify the data returned.
     * 
     * @return Returns the content provider information from the loaded
     * plugin package, or <code>null</code> if no such provider is known.
     */
    public ProviderInfo getProviderInfo(ComponentName component, int flags) {
        Object obj = null;
        
        synchronized (providerObjects) {
            obj = providerObjects.get(component);
        }
        
        if (obj != null) {
            ProviderInfo info = pkgInfo.generateProviderInfo(obj, flags);
            prepareApplicationInfo(info.applicationInfo);
            
            if (TextUtils.isEmpty(info.processName)) {
                info.processName = info.packageName;
            }
            
            return info;
        } else {
            return null;
        }
    }

    /**
     * Get the plugin content provider's defined intent filters.
     * 
     * @param component The content provider's component name.
     * 
     * @return A list of the intent filters which are defined in the
     * corresponding manifest node.
     */
    public List<IntentFilter> getProviderFilters(ComponentName component) {
        // This returns the stored list, or null for an unknown component.
        synchronized (providerObjects) {
            return providerFilters.get(component);
        }
    }
    
    /**
     * Get the plugin package's information about a broadcast receiver.
     * 
     * @param component The receiver component name.
     * @param flags Additional option flags to modify the data returned.
     * 
     * @return Returns the receiver information from the loaded plugin
     * package, or <code>null</code> if no such receiver is known.
     */
    public ActivityInfo getReceiverInfo(ComponentName component, int flags) {
        Object obj = null;
        
        synchronized (receiverObjects) {
            obj = receiverObjects.get(component);
        }
        
        if (obj != null) {
            ActivityInfo info = pkgInfo.generateReceiverInfo(obj, flags);
            prepareApplicationInfo(info.applicationInfo);
            
            if (TextUtils.isEmpty(info.processName)) {
                info.processName = info.packageName;
            }
            
            return info;
        } else {
            return null;
        }
    }
    
    /**
     * Get the plugin broadcast receiver's defined intent filters.
     * 
     * @param info The receiver's activity information.
     * 
     * @return A list of the intent filters which are defined in the
     * corresponding manifest node.
     */
    public List<IntentFilter> getReceiverFilters(ActivityInfo info) {
        // A receiver is matched by class name through a linear scan of the filter keys, and the
        // first match wins. Every key here also has an entry in receivers, since both are filled
        // in the same constructor loop. info must not be null.
        synchronized (receiverFilters) {
            for (ComponentName component: receiverFilters.keySet()) {
                if (TextUtils.equals(info.name, receivers.get(component).name)) {
                    return receiverFilters.get(component);
                }
            }
            // null means no receiver has that class name.
            return null;
        }
    }
    
    /**
     * Get the plugin broadcast receiver's defined intent filters.
     * 
     * @return A map of all intent filters which are defined in the
     * manifest.
     */
    public Map<ActivityInfo, List<IntentFilter>> getReceiverFilterMap() {
        // The keys are the ActivityInfo instances cached in receivers, and the values are the
        // stored filter lists, not copies.
        synchronized (receiverFilters) {
            Map<ActivityInfo, List<IntentFilter>> map = new HashMap<ActivityInfo, List<IntentFilter>>();
            
            for (ComponentName component: receiverFilters.keySet()) {
                map.put(receivers.get(component), receiverFilters.get(component));
            }
            
            return map;
        }
    }
    
    /**
     * Get the name of all shared libraries which are defined to be loaded
     * by the plugin package.
     * 
     * @return Returns a list of the names of all shared libraries that are
     * declared to be loaded by the plugin application.
     */
    public List<String> getSharedLibraries() {
        synchronized (libraryNames) {
            // A copy is returned, so a caller's changes do not reach libraryNames.
            return new ArrayList<String>(libraryNames);
        }
    }
    
    /**
     * Get the plugin package's information about a service.
     * 
     * @param component The service component name.
     * @param flags Additional option flags to modify the data returned.
     * 
     * @return Returns the service information from the loaded plugin
     * package, or <code>null</code> if no such service is known.
     */
    public ServiceInfo getServiceInfo(ComponentName component, int flags) {
        Object obj = null;
        
        synchronized (serviceObjects) {
            obj = serviceObjects.get(component);
        }
        
        if (obj != null) {
            ServiceInfo info = pkgInfo.generateServiceInfo(obj, flags);
            prepareApplicationInfo(info.applicationInfo);
            
            if (TextUtils.isEmpty(info.processName)) {
                info.processName = info.packageName;
            }
            
            return info;
        } else {
            return null;
        }
    }
    
    /**
     * Get the plugin service's defined intent filters.
     * 
     * @param component The service's component name.
     * 
     * @return A list of the intent filters which are defined in the
     * corresponding manifest node.
     */
    public List<IntentFilter> getServiceFilters(ComponentName component) {
        synchronized (serviceFilters) {
            return serviceFilters.get(component);
        }
    }
    
    /**
     * Get a list of all services which are defined by the package.
     * 
     * @return Returns a list of all services from the loaded plugin package.
     */
    public List<ServiceInfo> getServices() {
        // The list is a new snapshot in comparator key order, but it holds the cached ServiceInfo
        // objects themselves. The same holds for the other list getters below.
        return new ArrayList<ServiceInfo>(services.values());
    }
    
    /**
     * Set the package signatures.
     * 
     * @param certs All certificates which had been used to sign the
     * application.
     */
    public void applySignatures(Signature[] certs) {
        // A null argument leaves the reader's current signatures unchanged.
        if (certs != null) {
            pkgInfo.setSignatures(certs);
        }
    }

    /**
     * Set the user id of the package.
     * 
     * @param id The user id.
     */
    public void setUserId(int id) {
        pkgInfo.setUserId(id);
    }
    
    /**
     * Get a list of all activities which are defined by the package.
     * 
     * @return Returns a list of all activities from the loaded plugin package.
     */
    public List<ActivityInfo> getActivities() {
        return new ArrayList<ActivityInfo>(activities.values());
    }
    
    /**
     * Get a list of the known instrumentations of the package.
     * 
     * @return Returns a list of the known instrumentations.
     */
    public List<InstrumentationInfo> getInstrumentations() {
        return new ArrayList<InstrumentationInfo>(instrumentations.values());
    }
    
    /**
     * Get the package name of the loaded plugin application apk.
     * 
     * @return Returns the package name of the loaded plugin application apk.
     */
    public String getPackageName() {
        return pkgName;
    }
    
    /**
     * Get a list of the known permission groups of the package.
     * 
     * @return Returns a list of the known permission groups.
     */
    public List<PermissionGroupInfo> getPermissionGroups() {
        return new ArrayList<PermissionGroupInfo>(permissionGroups.values());
    }
    
    /**
     * Get a list of all permissions which are defined by the package.
     * 
     * @return Returns a list of all permissions from the loaded plugin package.
     */
    public List<PermissionInfo> getPermissions() {
        return new ArrayList<PermissionInfo>(permissions.values());
    }
    
    /**
     * Get the {@link File} of the plugin apk.
     * 
     * @return Returns the currently loaded plugin apk.
     */
    public File getApkFile() {
        return apkFile;
    }

    /**
     * Get a list of all content providers which are defined by the package.
     * 
     * @return Returns a list of all providers from the loaded plugin package.
     */
    public List<ProviderInfo> getProviders() {
        return new ArrayList<ProviderInfo>(providers.values());
    }
    
    /**
     * Get a list of all broadcasts receivers which are defined by the package.
     * 
     * @return Returns a list of all receivers from the loaded plugin package.
     */
    public List<ActivityInfo> getReceivers() {
        return new ArrayList<ActivityInfo>(receivers.values());
    }
}

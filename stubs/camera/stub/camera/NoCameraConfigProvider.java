// Stand-in for CameraX's device implementation (camera-camera2's default configuration, which the merged
// manifest names to CameraX): this host has no camera. CameraX starts with no camera to open, so a scanner
// screen's preview binds none (CameraX answers that no camera fits its selector) and no frame comes; a test
// plays what the reader reports instead.
package stub.camera;

import android.util.Size;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.AbstractCameraPresenceSource;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.futures.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gives CameraX a configuration with no cameras. The factory lists no camera ids, and its presence
 * source reports an empty list. getCamera and both surface-manager queries throw for any id, and
 * use cases get the empty config factory, so binding a preview finds no camera.
 */
public final class NoCameraConfigProvider implements CameraXConfig.Provider {

    @Override
    public CameraXConfig getCameraXConfig() {
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threads, limiter, timeout, config, calculator) -> new NoCameras())
                .setDeviceSurfaceManagerProvider((context, manager, ids) -> new NoSurfaces())
                .setUseCaseConfigFactoryProvider(context -> UseCaseConfigFactory.EMPTY_INSTANCE)
                .build();
    }

    /** The host's cameras: none. */
    private static final class NoCameras implements CameraFactory {
        private final CameraCoordinator coordinator = new SingleMode();
        private final Observable<List<CameraIdentifier>> presence = new AbstractCameraPresenceSource() {
            @Override protected void startMonitoring() {}
            @Override protected void stopMonitoring() {}
            @Override public ListenableFuture<List<CameraIdentifier>> fetchData() { return Futures.immediateFuture(Collections.emptyList()); }
        };

        @Override public CameraInternal getCamera(String cameraId) throws CameraUnavailableException {
            throw new CameraUnavailableException(CameraUnavailableException.CAMERA_UNKNOWN_ERROR, "no camera " + cameraId + " on this host");
        }
        /**
         * Always empty here, unlike camera-camera2's factory, which lists the device's camera ids.
         */
        @Override public Set<String> getAvailableCameraIds() { return Collections.emptySet(); }
        @Override public CameraCoordinator getCameraCoordinator() { return coordinator; }
        /**
         * Null here, whereas camera-camera2 hands back its camera manager.
         */
        @Override public Object getCameraManager() { return null; }
        @Override public Observable<List<CameraIdentifier>> getCameraPresenceSource() { return presence; }
        @Override public void onCameraIdsUpdated(List<String> cameraIds) {}
    }

    /** With no camera there is no concurrent mode: one camera at a time. */
    private static final class SingleMode implements CameraCoordinator {
        private int mode = CAMERA_OPERATING_MODE_SINGLE;

        @Override public List<List<CameraSelector>> getConcurrentCameraSelectors() { return Collections.emptyList(); }
        @Override public List<CameraInfo> getActiveConcurrentCameraInfos() { return Collections.emptyList(); }
        @Override public void setActiveConcurrentCameraInfos(List<CameraInfo> cameraInfos) {}
        @Override public String getPairedConcurrentCameraId(String cameraId) { return null; }
        @Override public int getCameraOperatingMode() { return mode; }
        @Override public void setCameraOperatingMode(int cameraOperatingMode) { mode = cameraOperatingMode; }
        @Override public void addListener(ConcurrentCameraModeListener listener) {}
        @Override public void removeListener(ConcurrentCameraModeListener listener) {}
        @Override public void shutdown() {}
        @Override public void onCamerasUpdated(List<String> cameraIds) {}
    }

    /** No camera, so no stream a camera could give. */
    private static final class NoSurfaces implements CameraDeviceSurfaceManager {
        @Override public SurfaceConfig transformSurfaceConfig(int mode, String cameraId, int format, Size size, StreamUseCase useCase) {
            throw new IllegalArgumentException("no camera " + cameraId + " on this host");
        }
        @Override public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int mode, String cameraId, List<AttachedSurfaceInfo> attached,
                Map<UseCaseConfig<?>, List<Size>> sizes, boolean preview, boolean ultraHdr, boolean feature, boolean findMax) {
            throw new IllegalArgumentException("no camera " + cameraId + " on this host");
        }
        @Override public void onCamerasUpdated(List<String> cameraIds) {}
    }
}

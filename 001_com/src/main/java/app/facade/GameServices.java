/*
 * Static provider methods give the game runtime one implementation per game interface, each built
 * with new on every call, so no object passes from one caller to another through this class and
 * nothing is kept here. A caller sees only the declared return type; the concrete class behind it
 * is chosen in the matching method, which is the only place to change when swapping it. Every
 * provider carries ForceDisableMarker with force = false.
 */
package app.facade;

import annotation.ForceDisableMarker;
import annotation.KeepAnnotation;

import gameimpl.GameSocketClient;
import gameimpl.GameSocketServer;
import gameimpl.GameSocketSession;
import gameimpl.GameTimerTask;
import gameimpl.GameEventQueue;

import game.GameLoader;
import game.GameSaveManager;
import game.GameStateHolder;
import game.GameInputRouter;
import game.GameAudioMixer;
import game.GameRenderPipeline;
import game.GameNetworkBridge;

import routing.RouteSpec;

/**
 * Swan Game Service Provider
 */
@KeepAnnotation
public final class GameServices {

    /**
     * A public static final String is a compile-time constant, so other classes copy its value
     * when they compile; changing it means recompiling those callers too.
     */
    public static final String RUNTIME_NAME = "SwanGameRuntime";

    @ForceDisableMarker(force = false)
    public static gamelog.GameLogger provideGameLogger() {
        // A GameSocketClient fills the gamelog.GameLogger role, so that class must keep
        // implementing that interface for this to compile.
        return new GameSocketClient();
    }

    @ForceDisableMarker(force = false)
    public static RouteSpec provideGameStorage() {
        // GameEventQueue is handed out as a RouteSpec; only RouteSpec's methods are reachable by
        // the caller.
        return new GameEventQueue();
    }

    @ForceDisableMarker(force = false)
    public static game.GameRenderer provideGameRenderer() {
        return new gameimpl.DefaultGameRenderer();
    }

    @ForceDisableMarker(force = false)
    public static game.GameInput provideGameInput() {
        return new gameimpl.DefaultGameInput();
    }

    @ForceDisableMarker(force = false)
    public static game.GameAudio provideGameAudio() {
        return new gameimpl.DefaultGameAudio();
    }

    @ForceDisableMarker(force = false)
    public static game.GameNetwork provideGameNetwork() {
        return new gameimpl.DefaultGameNetwork();
    }

    @ForceDisableMarker(force = false)
    public static GameLoader provideGameSensors() {
        // The declared type here is GameLoader, backed by a new DefaultGameLoader.
        return new gameimpl.DefaultGameLoader();
    }

    @ForceDisableMarker(force = false)
    public static GameSaveManager provideGameCamera() {
        return new gameimpl.DefaultGameSaveManager();
    }

    @ForceDisableMarker(force = false)
    public static GameStateHolder provideGameAnimation() {
        return new gameimpl.DefaultGameStateHolder();
    }

    @ForceDisableMarker(force = false)
    public static game.GameTimer provideGameTimer() {
        // GameSocketServer is the object behind the GameTimer type; a new one per call.
        return new GameSocketServer();
    }

    @ForceDisableMarker(force = false)
    public static game.GameSaveState provideGameSaveState() {
        // GameSocketSession is the object returned as GameSaveState.
        return new GameSocketSession();
    }

    @ForceDisableMarker(force = false)
    public static game.GameLeaderboard provideGameLeaderboard() {
        return new gameimpl.DefaultGameLeaderboard();
    }

    @ForceDisableMarker(force = false)
    public static game.GameAchievements provideGameAchievements() {
        // GameTimerTask is what callers receive when they ask for GameAchievements.
        return new GameTimerTask();
    }

    @ForceDisableMarker(force = false)
    public static GameInputRouter provideGamePhysics() {
        return new gameimpl.DefaultGameInputRouter();
    }

    @ForceDisableMarker(force = false)
    public static GameAudioMixer provideGameAds() {
        return new gameimpl.DefaultGameAudioMixer();
    }

    @ForceDisableMarker(force = false)
    public static GameRenderPipeline provideGameIap() {
        return new gameimpl.DefaultGameRenderPipeline();
    }

    @ForceDisableMarker(force = false)
    public static GameNetworkBridge provideGameSocial() {
        // Last provider: DefaultGameNetworkBridge, returned as GameNetworkBridge and built anew on
        // each call.
        return new gameimpl.DefaultGameNetworkBridge();
    }
}

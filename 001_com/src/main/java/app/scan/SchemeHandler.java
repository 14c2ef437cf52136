/*
 * Contract through which scheme actions reach a handler. Each handle method takes a Context, a
 * params object, a ResultHandler and ActionExtras, and returns a boolean. Most take ActionParams;
 * auth, download, legacy, query and share have their own params types, and navigate takes an
 * ActionRequest. isEnabled and three filter methods on a ServiceInfoHolder complete the contract.
 */
package app.scan;

import android.content.Context;

import swanapp.ActionExtras;
import app.handler.ResultHandler;
import app.params.ActionParams;
import app.params.AuthParams;
import app.params.DownloadParams;
import app.params.LegacyParams;
import app.params.QueryParams;
import app.params.ShareParams;
import scheme.ActionRequest;
import app.service.ServiceInfoHolder;

/**
 * ActionExtras here is swanapp.ActionExtras, a different type from the app.extras.ActionExtras
 * that ForbiddenHandler uses, so the two are not interchangeable.
 */
public abstract interface SchemeHandler
{
  public abstract boolean handleAction(Context context, ActionParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handleAuth(Context context, AuthParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handleClose(Context context, ActionParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handleDownload(Context context, DownloadParams params, ResultHandler handler, ActionExtras extras);
  
  /**
   * Deprecated, but still abstract in the interface, so every implementation must still define it.
   */
  @Deprecated
  public abstract boolean handleLegacy(Context context, LegacyParams params, ResultHandler handler, ActionExtras extras);
  
  /**
   * The only handler whose input is an ActionRequest rather than one of the params types.
   */
  public abstract boolean handleNavigate(Context context, ActionRequest request, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handleOpen(Context context, ActionParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handlePlay(Context context, ActionParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handleQuery(Context context, QueryParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handleRequest(Context context, ActionParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handleShare(Context context, ShareParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handleShow(Context context, ActionParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean handleSubmit(Context context, ActionParams params, ResultHandler handler, ActionExtras extras);
  
  public abstract boolean isEnabled();
  
  public abstract void registerFilter(ServiceInfoHolder holder);
  
  public abstract void removeFilter(ServiceInfoHolder holder);
  
  public abstract void unregisterFilter(ServiceInfoHolder holder);
}

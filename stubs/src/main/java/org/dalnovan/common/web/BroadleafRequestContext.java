// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.web;

import javax.servlet.http.HttpServletRequest;

import org.dalnovan.common.site.domain.Site;
import org.springframework.web.context.request.WebRequest;

/**
 * What the platform knows about the request the current thread serves: the servlet request, the
 * same request as a WebRequest, the site and whether it is an admin request. The
 * host binds one per request and clears it afterwards.
 */
public class BroadleafRequestContext {

    private static final ThreadLocal<BroadleafRequestContext> CONTEXT = new ThreadLocal<>();

    protected HttpServletRequest request;

    protected WebRequest webRequest;

    protected Site site;

    protected boolean admin;

    /**
     * The context bound to the current thread, or null.
     */
    public static BroadleafRequestContext getBroadleafRequestContext() {
        return CONTEXT.get();
    }

    /**
     * Binds the context to the current thread; null unbinds.
     */
    public static void setBroadleafRequestContext(BroadleafRequestContext context) {
        if (context == null) {
            CONTEXT.remove();
        } else {
            CONTEXT.set(context);
        }
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public WebRequest getWebRequest() {
        return webRequest;
    }

    public void setWebRequest(WebRequest webRequest) {
        this.webRequest = webRequest;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    /**
     * The request's site, as given to the context (it is not reloaded).
     */
    public Site getNonPersistentSite() {
        return site;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}

/*
 * Part of the backend stand-in (BackendServer): one part's endpoints. Each part of the app serves its
 * endpoints from a class of its own, <Part>Routes, registered with one line in BackendServer.
 */
package stub.backend;

interface Routes {

    /** The reply to this request, or null when none of this part's endpoints is asked for. */
    Reply route(String method, Request r);
}

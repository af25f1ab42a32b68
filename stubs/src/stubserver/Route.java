// Replacement of the jobs API server (not to be had here): a handler registered with StubServer.route(path, handler).
package stubserver;

/** A route of the replacement server: answers one request (see {@link Req} for reading it and replying). */
public interface Route {
	void handle(Req req) throws Exception;
}

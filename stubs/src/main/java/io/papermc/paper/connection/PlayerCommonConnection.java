// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.connection;

public interface PlayerCommonConnection {
}

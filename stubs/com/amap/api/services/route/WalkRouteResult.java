// Stand-in for the AMap search SDK (an outside service: route planning on the maker's servers).
// The app never asks for this kind of route; the type is only named in its listener.
package com.amap.api.services.route;

/**
 * 步行路径规划结果（不会产生）
 */
public class WalkRouteResult {
}

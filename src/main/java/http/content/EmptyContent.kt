/*
 * A single shared marker object that has no members or content.
 */
package http.content

public object EmptyContent

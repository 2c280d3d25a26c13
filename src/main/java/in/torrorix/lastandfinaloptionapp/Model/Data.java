/*
 * Declares an empty model type with no fields or methods of its own.
 */
package in.torrorix.lastandfinaloptionapp.Model;

public class Data {
}

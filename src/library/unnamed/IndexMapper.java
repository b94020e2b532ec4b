/*
 * Maps positions between input and output coordinates, in both directions.
 */
package unnamed;

public interface IndexMapper {

	int toInput(int output);

	int toOutput(int input);
}

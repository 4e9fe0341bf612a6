package battle.setup.function;

// Marker interface for everything a setup function can create.
public interface Setup {
	
}

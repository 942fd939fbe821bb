/*
 * Holds the operation parts of a WSDL binding and looks them up by operation name together with
 * optional input and output names. Parts are created only through addPart, which links each one
 * back to this binding. findPart searches them in insertion order, so parts of overloaded
 * operations are told apart by their input and output names.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.ArrayList;
import java.util.List;

public class BindingNode extends ServiceNode
{
	// Les parties d'une opération surchargée portent le même nom : toutes sont gardées
	private List<BindingPart> parts = null;
	
	private boolean flag = false;
	
	public BindingNode(XmlQName name)
	{
		super(name);										
	}
	
	private final void putPart(BindingPart part)
	{
		if(parts == null)
		{
			parts = new ArrayList<BindingPart>();
		}

		parts.add(part);						
	}
	
	final BindingPart addPart(String id)
	{
		BindingPart part = new BindingPart(id);
		part.setBinding(this);
		putPart(part);
		return part; 
	}	
	
	// Finds the part with the given name; an empty input or output name falls back to the part's default one
	public BindingPart findPart(String id,Labeled input,Named output)
	{				 
		if(parts != null)
		{
			for(BindingPart part : parts)
			{
				if(part.getName().equals(id))
				{
					if(input != null)
					{											
						PartInput partInput = part.getInput();									
						
						// If an input is requested, a part with no input is skipped. For example,
						// an input label "opRequest" matches a part whose input name is "" and
						// whose default input name is "opRequest"; the label "other" skips that
						// part.
						if(partInput == null || (!input.getLabel().equals(partInput.getName()) && !(partInput.getName().equals("") && input.getLabel().equals(part.getDefaultInputName()))))
						{
							continue;
						}
					}
					
					// When no output is requested, the first part that passes the name and input
					// checks is returned. If the output does not match, the loop goes on to the
					// next part.
					if(output == null)
					{
						return part;
					}
					else
					{
						PartOutput partOutput = part.getOutput();											
						
						if(partOutput != null && (output.getName().equals(partOutput.getName()) || (partOutput.getName().equals("") && output.getName().equals(part.getDefaultOutputName()))))
						{
							return part;
						}
					}
				}
			}
		}
		
		// Also reached when addPart was never called or after reset.
		return null;
	}

	final void setFlag(boolean flag)
	{
		this.flag = flag;
	}
	
	@Override
	public void reset()
	{
		super.reset();
		
		if(parts != null)
		{
			for(BindingPart part : parts)
			{
				part.reset();
			}
			parts.clear();
			parts = null;
		}		
	}

	public final boolean isFlag()
	{
		return flag;
	}
}
